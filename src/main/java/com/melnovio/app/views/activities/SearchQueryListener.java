/*
 * Reacts to typing and submission in the search view. It swaps the go and clear buttons, drives
 * the suggestion popup, and hands submitted text to submitQuery.
 */
package com.melnovio.app.views.activities;

import android.support.v7.widget.SearchView;
import android.view.View;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(final SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        if (activity.isFinishing())
            return false;
        if (!activity.suggestionController.isPopupShowing())
            activity.suggestionController.showPopup();
        // Empty text shows the clear button, empties and dismisses the popup, then restarts the
        // controller. Any other text shows the go button and requests suggestions for that text.
        if (s == null || s.length() <= 0) {
            activity.goButton.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.suggestionController.clearSuggestions();
            activity.suggestionController.dismissPopup();
            activity.suggestionController.start();
        } else {
            activity.goButton.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
            activity.suggestionController.requestSuggestions(s);
        }
        return true;

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        activity.submitQuery(s);
        // Returning true marks the submit as handled, so SearchView takes no default action.
        return true;
    }

}
