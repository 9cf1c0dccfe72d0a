/*
 * Holds a service status as a numeric code plus a description, and turns the code into a
 * SearchStatusEnum value. The code is either passed in directly or derived from one of three
 * description words.
 */
package com.yahoo.search.android.trending.model;

public class SearchStatusData {
    private static final String TAG = "SearchStatusData";
    public static final int STATUS_OK = 200;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_REVOKED = 401;
    public static final int STATUS_SERVER_ERROR = 500;

    public static final String DESCRIPTION_VALID = "valid";
    public static final String DESCRIPTION_INVALID = "invalid";
    public static final String DESCRIPTION_REVOKED = "revoked";

    private int statusCode;
    private String description;

    public SearchStatusData(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    /**
     * A description other than the three words leaves statusCode at its default 0, which
     * getStatusEnum reports as UNKOWN_ERROR. A null description throws NullPointerException from
     * equals.
     */
    public SearchStatusData(String description) {
        if(description.equals(DESCRIPTION_VALID)) statusCode = STATUS_OK;
        else if(description.equals(DESCRIPTION_INVALID)) statusCode = STATUS_NOT_FOUND;
        else if(description.equals(DESCRIPTION_REVOKED)) statusCode = STATUS_REVOKED;
        this.description = description;
    }

    public SearchStatusEnum getStatusEnum(){
        // Codes are tested in the order 200, 401, 404, 500, and anything else (for example 0 or
        // 403) gives UNKOWN_ERROR. SERVER_ERROR is reachable only through the code constructor or
        // setStatusCode.
        return (statusCode == STATUS_OK) ? SearchStatusEnum.VALID :
                (statusCode == STATUS_REVOKED) ? SearchStatusEnum.REVOKED :
                (statusCode == STATUS_NOT_FOUND) ? SearchStatusEnum.INVALID :
                (statusCode == STATUS_SERVER_ERROR) ? SearchStatusEnum.SERVER_ERROR :
                        SearchStatusEnum.UNKOWN_ERROR;
    }

    public String getDescription() {
        return description;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Status of the service as getStatusEnum maps it from the status code.
     */
    public enum SearchStatusEnum {
        VALID, REVOKED, INVALID, SERVER_ERROR, UNKOWN_ERROR
    }
}
