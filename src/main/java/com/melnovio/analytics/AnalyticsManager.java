package com.melnovio.analytics;

import android.app.Activity;
import android.content.Context;

import com.melnovio.search.Logger;

/**
 * App analytics. No analytics service is served here, so each event is written to the log with
 * the app id.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";

    private static AnalyticsManager sharedInstance = new AnalyticsManager();

    private String appId;

    public static AnalyticsManager getInstance() {
        return sharedInstance;
    }

    /**
     * trackerXml is the tracker config, res/xml/global_tracker.xml.
     */
    public void init(Context context, int trackerXml) {
        Logger.log(TAG, "init tracker " + context.getResources().getResourceEntryName(trackerXml));
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void logEngineUse(String engine) {
        send("engine " + engine);
    }

    public void onActivityPaused(Activity activity) {
        send("paused " + activity.getClass().getSimpleName());
    }

    public void onActivityResumed(Activity activity) {
        send("resumed " + activity.getClass().getSimpleName());
    }

    void send(String event) {
        Logger.log(TAG, appId + " " + event);
    }
}
