/*
 * Collects trending view options on top of defaults, lets callers override them through chained
 * setters, and in build() creates a TrendingViewSettings and rejects bad values with
 * IllegalArgumentException. No setter checks its input; every check happens in build().
 */
package com.yahoo.search.android.trending.settings;

import com.yahoo.search.android.trending.R;
import com.yahoo.search.android.trending.enums.TrendingCategory;
import com.yahoo.search.android.trending.enums.TrendingTemplate;

/**
 * <p>
 * Builder for the trending view settings.
 * </p>
 */
public final class TrendingViewSettingsBuilder {
    private static String TAG = "TrendingViewSettings.Builder";
    String appId;
    /**
     * The defaults are ten terms, a 30 dp square icon, no type tag, no country, non-compact mode
     * and the TermText style.
     */
    int termCount = TrendingViewSettings.MAX_TERM_COUNT;
    int iconWidth = TrendingViewSettings.DEFAULT_ICON_SIZE;
    int iconHeight = TrendingViewSettings.DEFAULT_ICON_SIZE;
    String typeTag = "";
    String country = "";
    TrendingCategory category;
    private TrendingTemplate template = TrendingTemplate.A;
    boolean compact = false;
    int style = R.style.TermText;
    /**
     * <p>
     * Creates a new {@code Builder} for trending view settings with given category and appId
     */
    public TrendingViewSettingsBuilder(String appId, TrendingCategory category) {
        this.appId = appId;
        this.category = category;
    }

    /**
     * Build and return the settings for trending view.
     *
     * @return A non-null TrendingViewSettings instance.
     */
    public TrendingViewSettings build() {
        TrendingViewSettings settings = new TrendingViewSettings(this);

        // The checks run in this order and stop at the first failure: a term count above ten, an
        // icon width or height of zero or less, a type tag over 64 characters, a country that is
        // neither empty nor two characters, and a style that is not positive.
        settings.validateTermCount(settings.getTermCount());

        if (settings.getIconWidth() <= 0)
            throw new IllegalArgumentException("Not a valid commercial icon Width");
        if (settings.getIconHeight() <= 0)
            throw new IllegalArgumentException("Not a valid commercial icon Height");
        if (settings.getTypeTag().length() > 64)
            throw new IllegalArgumentException("Type tag cannot exceed 64 characters");
        // An empty country passes and later makes the request use the device locale's country. The
        // check is on length alone, so "us" passes and "USA" throws.
        if (!settings.getCountry().isEmpty() && settings.getCountry().length() != 2)
            throw new IllegalArgumentException("Country value should be ISO 3166 alpha-2 country code");
        if (!settings.isValidStyle(settings.getStyle())) {
            throw new IllegalArgumentException("Not a valid resource style");
        }

        return settings;
    }

    /**
     * Both sizes are in dp; dpToPx converts them to pixels when the icon is built.
     */
    public TrendingViewSettingsBuilder setIconSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
        return this;
    }

    /**
     * Compact mode limits each row to two terms instead of three.
     */
    public TrendingViewSettingsBuilder setCompact(boolean compactMode) {
        this.compact = compactMode;
        return this;
    }


    public TrendingViewSettingsBuilder setTermCount(int termCount) {
        this.termCount = termCount;
        return this;
    }

    public TrendingViewSettingsBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public TrendingViewSettingsBuilder setTypeTag(String typeTag) {
        this.typeTag = typeTag;
        return this;
    }

    public TrendingViewSettingsBuilder setCountry(String country) {
        this.country = country;
        return this;
    }

}
