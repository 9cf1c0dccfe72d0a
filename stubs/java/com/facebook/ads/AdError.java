// Stands in for AdError of the Facebook Audience Network SDK, which is not served here.
package com.facebook.ads;

/**
 * Why an ad failed: a code and a message.
 */
public class AdError {

    private final int errorCode;

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
