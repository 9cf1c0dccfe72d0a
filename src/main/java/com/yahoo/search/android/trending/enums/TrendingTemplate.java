package com.yahoo.search.android.trending.enums;

/**
 * Layout templates of the trending view.
 */
public enum TrendingTemplate {
    A
}
