package com.melnovio.search;

import android.util.Patterns;

/**
 * Tells a web address typed into the search bar from search words.
 */
public class UrlUtils {

    /**
     * True when the text starts with http:// or https://, or is a web address such as
     * "example.com". Words, and text with spaces, are not.
     */
    public static boolean isUrl(String text) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            return true;
        }
        return Patterns.WEB_URL.matcher(text).matches();
    }
}
