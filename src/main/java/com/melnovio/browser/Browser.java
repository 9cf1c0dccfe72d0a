package com.melnovio.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of one tab. Its WebViewClient keeps every page that it opens, links included, in
 * this view.
 */
public class Browser extends WebView {

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    /**
     * True when url is the address this view shows.
     */
    public boolean matchesUrl(String url) {
        return url != null && url.equals(getUrl());
    }
}
