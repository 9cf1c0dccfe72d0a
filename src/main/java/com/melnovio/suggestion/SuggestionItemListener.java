package com.melnovio.suggestion;

/**
 * Clicks from one suggestion row or history chip: its pick button, or the row itself.
 */
public interface SuggestionItemListener {

	void onPickClicked(SearchSuggestion suggestion);

	void onItemClicked(SearchSuggestion suggestion);

}
