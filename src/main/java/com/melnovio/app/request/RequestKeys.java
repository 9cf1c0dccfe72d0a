/*
 * Short JSON field names used in request and response bodies, for speed dial tiles, upgrade info,
 * and general action, result and status fields.
 */
package com.melnovio.app.request;

public class RequestKeys {

    public static final String KEY_INDEX = "i";
    public static final String KEY_BRAND = "br";

    //For Speed dail
    public static final String KEY_ITEMS = "st";
    public static final String KEY_URL  = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ICON = "icon";
    public static final String KEY_FIXED = "fix";
    public static final String KEY_ID = "id";

    //For auto upgrade
    public static final String KEY_VERSION = "v";
    public static final String KEY_VERSION_NAME = "n";
    /**
     * Same string as KEY_URL, so either constant reads the upgrade url.
     */
    public static final String KEY_APK_URL = "url";
    public static final String KEY_NOTE = "note";

    public static final String KEY_ACTION = "a";
    public static final String KEY_RESULT = "r";
    public static final String KEY_DATA = "d";
    public static final String KEY_ERROR = "e";
    public static final String KEY_STATUS = "s";
    public static final String KEY_CODE = "c";

    public static final String KEY_NAVI = "N";
    public static final String KEY_WU = "wu";

    public static final String KEY_LAST_MODIFY = "lm";
}
