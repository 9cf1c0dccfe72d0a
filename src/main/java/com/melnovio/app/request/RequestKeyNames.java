/*
 * Key names for each feature's request bookkeeping: last modify time, last request time, update
 * interval and a use-defaults flag, covering speed dial, navigation, upgrade and push. The request
 * helpers return these from their key getters, and RequestSettings stores the two default flags
 * under them.
 */
package com.melnovio.app.request;

public class RequestKeyNames {

    // For Speed dail
    public static final String KEY_SPEED_DAIL_MODIFY_TIME = "speed_dail_last_modify_time";
    /**
     * Read through RequestSettings, which returns true when the key is absent.
     */
    public static final String KEY_SPEED_DAIL_DEFAULT = "speed_dail_default";
    public static final String KEY_SPEED_DAIL_LAST_REQ_TIME = "speed_dail_last_req_time";
    public static final String KEY_SPEED_DAIL_UPDATE_INTERVAL = "speed_dail_update_interval";

    // For Navigation dail
    public static final String KEY_NAVI_LAST_MODIFY_TIME = "navi_last_modify_time";
    public static final String KEY_NAVI_USE_DEFAULT = "navi_use_default";
    public static final String KEY_NAVI_LAST_REQ_TIME = "navi_last_req_time";
    public static final String KEY_NAVI_UPDATE_INTERVAL = "navi_update_interval";


    //For Auto upgrade
    public static final String KEY_UPGRADE_LAST_REQ_TIME = "upgrade_last_req_time";
    public static final String KEY_UPGRADE_UPDATE_INTERVAL = "upgrade_update_interval";

    //For push
    public static final String KEY_PUSH_LAST_REQ_TIME = "push_last_req_time";
    public static final String KEY_PUSH_UPDATE_INTERVAL = "push_update_interval";
}
