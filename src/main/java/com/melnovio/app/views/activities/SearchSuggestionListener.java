/*
 * Routes suggestion popup events back to SearchActivity. A dismiss request hides the keyboard, a
 * pick copies the text into the search view without submitting, and a click closes the popup and
 * submits the text.
 */
package com.melnovio.app.views.activities;

import com.melnovio.suggestion.SearchSuggestion;
import com.melnovio.suggestion.SuggestionPopupListener;

class SearchSuggestionListener implements SuggestionPopupListener {
    
    final SearchActivity activity;
    
    SearchSuggestionListener(final SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onDismissRequested() {
        activity.hideKeyboard();

    }

    @Override
    public void onSuggestionPicked(SearchSuggestion suggestion) {
        activity.mSearchView.setQuery(suggestion.getString(), false);

    }

    @Override
    public void onSuggestionClicked(SearchSuggestion suggestion) {
        activity.suggestionController.dismissPopup();
        activity.submitQuery(suggestion.getString());
    }

}
