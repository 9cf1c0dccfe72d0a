/*
 * Wraps a private prefs file named json_req_settings. The typed getters take a default for absent
 * keys, and each setter commits at once. Both use-default flags read true until written, so a
 * fresh install starts on built-in content.
 */
package com.melnovio.app.request;

import android.content.Context;
import android.content.SharedPreferences;

public class RequestSettings {
    private static final String PREFS_NAME = "json_req_settings";

    private SharedPreferences prefs;

    /**
     * Each instance opens the same named file, so callers can create one per use without losing
     * values.
     */
    public RequestSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSpeedDailDefault() {
        return getBoolean(RequestKeyNames.KEY_SPEED_DAIL_DEFAULT, true);
    }

    public boolean isNaviUseDefault() {
        return getBoolean(RequestKeyNames.KEY_NAVI_USE_DEFAULT, true);
    }

    public void setSpeedDailDefault(boolean value) {
        putBoolean(RequestKeyNames.KEY_SPEED_DAIL_DEFAULT, value);
    }

    public void setNaviUseDefault(boolean value) {
        putBoolean(RequestKeyNames.KEY_NAVI_USE_DEFAULT, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is dropped.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
