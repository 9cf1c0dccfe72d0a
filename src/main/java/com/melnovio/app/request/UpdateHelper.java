/*
 * Checks for a newer app build. init registers on the default event bus and schedules a request
 * with no delay, and each UpgradeRequestEvent asks for another. The request carries the current
 * version code, and a response with url, note and version becomes an UpgradeResultEvent that says
 * whether the server version is higher.
 */
package com.melnovio.app.request;

import android.content.Context;

import com.melnovio.app.BuildConfig;
import com.melnovio.event.UpgradeRequestEvent;
import com.melnovio.event.UpgradeResultEvent;
import com.melnovio.search.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper extends JsonRequestHelper {

    private static final String TAG = "AppUpdateHelper";
    /**
     * Null until setUrl is called.
     */
    private String url = null;

    public static UpdateHelper getInstance() {
        return sharedInstance;
    }

    private static UpdateHelper sharedInstance = new UpdateHelper();

    @Override
    protected String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected String getModifyTimeKey() {
        // Returns null, so upgrades keep no modify-time setting.
        return null;
    }

    @Override
    protected String getLastReqTimeKey() {
        return RequestKeyNames.KEY_UPGRADE_LAST_REQ_TIME;
    }

    @Override
    protected String getUpdateIntervalKey() {
        return RequestKeyNames.KEY_UPGRADE_UPDATE_INTERVAL;
    }

    @Override
    protected void onUpdateChanged() {
        EventBus.getDefault().post(new UpgradeResultEvent());
    }

    @Override
    protected boolean isTimeToRequest(long lastRequestTime, int updateIntervalInMs) {
        return super.isTimeToRequest(lastRequestTime, updateIntervalInMs);
    }

    @Override
    protected void fillRequestParams(JSONObject objects) {
        try {
            objects.put(RequestKeys.KEY_VERSION, BuildConfig.VERSION_CODE);
        } catch (JSONException e) {
            Logger.log(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * url, note and v are required; if one is missing, the exception is logged and no event is
     * posted, while n is optional. With this build's code of 21, a response version of 22 flags an
     * upgrade, and 21 or lower does not.
     */
    @Override
    protected void handleResponse(JSONObject json) {
        Logger.log(TAG, "onRequestSucceed: " + json.toString());
        try {
            String url = json.getString(RequestKeys.KEY_URL);
            String note = json.getString(RequestKeys.KEY_NOTE);
            int version = json.getInt(RequestKeys.KEY_VERSION);
            String versionName = null;
            if (json.has(RequestKeys.KEY_VERSION_NAME)) {
                versionName = json.getString(RequestKeys.KEY_VERSION_NAME);
            }
            Logger.log(TAG,
                    "onRequestSucceed: url:" + url + ", Version name:" + versionName
                            + ", version:" + version + ", current Version:" + BuildConfig.VERSION_CODE);
            Logger.log(TAG, "onRequestSucceed: note:" + note);
            EventBus.getDefault().post(new UpgradeResultEvent(url, version, BuildConfig.VERSION_CODE < version, note, versionName));
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Logger.log(TAG, "EventBus.getDefault():" + EventBus.getDefault());
        EventBus.getDefault().register(this);
        requestAfter(0);
    }

    /**
     * Called by the event bus for each UpgradeRequestEvent post, matched by the onEvent name and
     * parameter type once init has registered this object.
     */
    public void onEvent(UpgradeRequestEvent reqUpgrade) {
        Logger.log(TAG, "ReqUpgradeEvent:" + reqUpgrade);
        request();
    }
}
