// Stands in for Ad of the Facebook Audience Network SDK, which is not served here.
package com.facebook.ads;

/**
 * An ad, as the listener callbacks name it.
 */
public interface Ad {
}
