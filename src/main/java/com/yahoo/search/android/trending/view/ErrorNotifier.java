/*
 * Runnable that hands an error code and message to the TrendingView's listener; TrendingView posts
 * it to the main looper.
 */
package com.yahoo.search.android.trending.view;

final class ErrorNotifier implements Runnable {
    final TrendingView view;
    final int errorCode;
    final String message;

    ErrorNotifier(TrendingView view, int errorCode, String message) {
        this.view = view;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        view.listener.onError(errorCode, message);
    }
}
