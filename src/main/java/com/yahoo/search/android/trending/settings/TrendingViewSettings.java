/*
 * Carries the trending view's options, readable only through getters, together with the range
 * checks that TrendingViewSettingsBuilder runs on them. The package-private constructor copies the
 * builder's package-visible fields, so instances are created only inside this package, in practice
 * by build().
 */
package com.yahoo.search.android.trending.settings;

import com.yahoo.search.android.trending.enums.TrendingCategory;

/**
 *
 * Settings for the trending view.
 *
 */
public class TrendingViewSettings {
    /**
     * The maximum number of trending terms that can be fetched and displayed.
     */
    static final int MAX_TERM_COUNT = 10;
    /**
     * Default value for the width and height of the commercial icon.
     */
    static final int DEFAULT_ICON_SIZE = 30;

    private final String appId;
    private final int style;
    private final int termCount;

    private int iconWidth;
    private int iconHeight;
    private String typeTag = "";
    private String country = "";
    private boolean compact;
    private TrendingCategory category;

    /**
     * Copies the values without checking them, because build() validates the finished object
     * afterwards. The typeTag and country initialisers are always overwritten here by the
     * builder's values.
     */
    TrendingViewSettings(TrendingViewSettingsBuilder builder) {
        this.termCount = builder.termCount;
        this.category = builder.category;
        this.appId = builder.appId;
        this.iconHeight = builder.iconHeight;
        this.iconWidth = builder.iconWidth;
        this.typeTag = builder.typeTag;
        this.country = builder.country;
        this.compact = builder.compact;
        this.style = builder.style;
    }

    /**
     * @return the category
     */
    public TrendingCategory getCategory() {
        return category;
    }

    public int getStyle() {
        return style;
    }

    public int getTermCount() {
        return termCount;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public boolean isCompact() {
        return compact;
    }

    public String getAppId() {
        return appId;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Only the upper bound is enforced: a count of 11 throws, while 0 or a negative count passes.
     */
    final void validateTermCount(final int termCount) {
        if (termCount > MAX_TERM_COUNT) {
            throw new IllegalArgumentException("Maximum Number of trending terms is Ten");
        }
    }

    /**
     * A style is a resource id, so any positive int passes. The id is only resolved later, when it
     * is wrapped in a ContextThemeWrapper.
     */
    public boolean isValidStyle(int style) {
        return (style > 0);
    }
}
