/*
 * Sets the search bar's buttons once, right before the bar is first drawn. The go button shows
 * when text is present and the clear button when it is empty, and the engine icon always shows.
 */
package com.melnovio.app.views.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class SearchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SearchActivity activity;

    final View view;

    SearchPreDrawListener(final SearchActivity searchActivity, final View searchBar) {
        activity = searchActivity;
        view = searchBar;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs for one draw only.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (activity.searchEditText.getText().length() != 0) {
            activity.goButton.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.goButton.setVisibility(View.GONE);
        }
        activity.searchButton.setVisibility(View.VISIBLE);
        // Returning false cancels this draw pass, and the next pass shows the new visibility.
        return false;
    }

}
