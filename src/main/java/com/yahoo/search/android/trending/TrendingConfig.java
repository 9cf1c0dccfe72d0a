package com.yahoo.search.android.trending;

/**
 * Build-time switches of the trending SDK.
 */
public class TrendingConfig {

    /**
     * Turns on the SDK's debug logging.
     */
    public static final boolean DEBUG = false;
}
