package com.yahoo.search.android.trending.enums;

/**
 * Categories of trending terms.
 */
public enum TrendingCategory {
    COMMERCIAL("commercial");

    private final String name;

    TrendingCategory(String name) {
        this.name = name;
    }

    /**
     * @return the lower-case name the endpoint uses, e.g. "commercial"
     */
    public String getName() {
        return name;
    }
}
