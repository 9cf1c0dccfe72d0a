package com.melnovio.analytics;

/**
 * Event calls that go through AnalyticsManager, so each is logged with the app id.
 */
public class Analytics {

    public static void logEvent(String category, String action, String label) {
        AnalyticsManager.getInstance().send("event " + category + "/" + action + "/" + label);
    }

    public static void reportEvent(String category, String action, String label) {
        AnalyticsManager.getInstance().send("report " + category + "/" + action + "/" + label);
    }
}
