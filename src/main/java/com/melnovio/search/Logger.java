package com.melnovio.search;

import android.util.Log;

/**
 * Writes the app's messages to android.util.Log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
