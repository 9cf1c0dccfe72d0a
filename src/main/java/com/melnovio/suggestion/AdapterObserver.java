package com.melnovio.suggestion;

/**
 * Told by SuggestionAdapter of every change to its rows.
 */
public interface AdapterObserver {

	void onDataChanged(SuggestionAdapter adapter);

}
