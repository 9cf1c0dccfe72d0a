package com.melnovio.tracking;

import android.content.Context;

import com.melnovio.search.Logger;

/**
 * Install tracking. No tracking service is served here, so the start is written to the log.
 */
public class Analytics {

    private static final String TAG = "Tracking";

    public static void init(Context context) {
        Logger.log(TAG, "init " + context.getPackageName());
    }
}
