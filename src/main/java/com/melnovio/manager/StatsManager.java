package com.melnovio.manager;

import android.content.Context;

import com.melnovio.search.Logger;

/**
 * Usage stats. No stats service is served here, so the start is written to the log.
 */
public class StatsManager {

    private static final String TAG = "StatsManager";

    private static StatsManager sharedInstance = new StatsManager();

    public static StatsManager getInstance() {
        return sharedInstance;
    }

    public void init(Context context) {
        Logger.log(TAG, "init " + context.getPackageName());
    }
}
