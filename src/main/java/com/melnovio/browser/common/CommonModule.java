package com.melnovio.browser.common;

import android.content.Context;

import com.melnovio.search.Logger;

/**
 * The shared browser module. It has nothing of its own to set up, so init only logs the start.
 */
public class CommonModule {

    private static final String TAG = "CommonModule";

    private static CommonModule sharedInstance = new CommonModule();

    public static CommonModule getInstance() {
        return sharedInstance;
    }

    public void init(Context context) {
        Logger.log(TAG, "init " + context.getPackageName());
    }
}
