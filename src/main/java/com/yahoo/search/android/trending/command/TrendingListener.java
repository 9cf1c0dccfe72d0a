/*
 * Callback for a trending fetch: either loaded terms, which may be null, or an error type and
 * message.
 */
package com.yahoo.search.android.trending.command;

import com.yahoo.search.android.trending.model.TermsResponse;

public interface TrendingListener {
    public void onTrendingLoaded(final TermsResponse data);

    public void onError(final int errorType, final String error);
}
