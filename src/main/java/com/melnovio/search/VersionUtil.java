/*
 * Exposes the device's SDK level as a static read of Build.VERSION.SDK_INT; the shared instance's
 * init only logs the package name with that level.
 */
package com.melnovio.search;

import android.content.Context;
import android.os.Build;

/**
 * Tells which Android version the app runs on.
 */
public class VersionUtil {

    private static final String TAG = "VersionUtil";

    private static VersionUtil sharedInstance = new VersionUtil();

    public static VersionUtil getInstance() {
        return sharedInstance;
    }

    public void init(Context context) {
        Logger.log(TAG, "init " + context.getPackageName() + " on sdk " + getSdkVersion());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
