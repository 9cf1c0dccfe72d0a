// Stands in for FirebaseRemoteConfig of Firebase Remote Config, which is not served here.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote config values with in-app defaults. No remote server is asked here: a fetch completes
 * at once with the defaults as the fetched values, and activateFetched makes them active.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;

    private final Map defaults = new HashMap();

    private Map fetched = null;

    private Map active = new HashMap();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * The app context is the process's Application, which exists before Application.onCreate
     * and so before any caller, whatever thread it runs on.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(ActivityThread.currentApplication());
        }
        return instance;
    }

    /**
     * The settings only change how often a server may be asked, and none is asked here.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Reads a defaultsMap resource: entry elements, each with a key and a value.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        defaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
    }

    /**
     * The active value, else the default, else false. "true" in any case is true.
     */
    public boolean getBoolean(String key) {
        String value = (String) active.get(key);
        if (value == null) {
            value = (String) defaults.get(key);
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * With no server, the fetched values are the defaults, and the task is already complete.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap(defaults);
        return Tasks.forResult(null);
    }

    /**
     * The last fetched values become the active ones.
     */
    public void activateFetched() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }
}
