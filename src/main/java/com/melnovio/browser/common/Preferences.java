/*
 * Keeps one private SharedPreferences file behind a shared instance: init opens it, the getters
 * read with fixed defaults, and setString writes one value at a time.
 */
package com.melnovio.browser.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one prefs file. init must run before any other call.
 */
public class Preferences {

    private static final String PREFS_NAME = "browser_prefs";

    private static final String KEY_SCREEN_DIMMED = "spd_screen_dimmed";

    private static final String KEY_ENABLED = "spd_enabled";

    private static Preferences sharedInstance = new Preferences();

    /**
     * Stays null until init, so calling any other method first throws NullPointerException.
     */
    private SharedPreferences prefs;

    public static Preferences getInstance() {
        return sharedInstance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Off unless set.
     */
    public boolean isScreenDimmed() {
        return prefs.getBoolean(KEY_SCREEN_DIMMED, false);
    }

    /**
     * Whether server requests are made; on unless set.
     */
    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time setString returns.
        editor.commit();
    }
}
