package com.yahoo.search.android.trending.view;

import java.net.URL;

/**
 * onViewReady is called from addTermView, which TermRowRenderer runs on the main thread. onError
 * is delivered through a Handler on the main looper.
 */
public interface TrendingViewListener {
    /**
     * Notify user application when view is attached to view hierarchy and
     * ready for display.
     *
     * @param trendingView notifying view object.
     */
    void onViewReady(TrendingView trendingView);

    /**
     * Listener for trending term click events.<p>
     * User applications will be notified on the UI thread when click occurs.<p>
     * <p>
     *
     * @param url Url of the trending term clicked
     */
    void onTermClicked(URL url);

    /**
     * Notify user application when an error occurs while trending view is loading.
     *
     * @param errorCode error identifier.
     * @param errorMessage error description.
     */
    void onError(int errorCode, String errorMessage);
}
