/*
 * Holds the rows of a suggestion popup list and builds each row's view through
 * SearchSuggestionItemView, which also decides each row's view type. setSuggestions and reset both
 * change the stored rows and then call notifyChanged. That tells the attached list view first and
 * the optional observer second, so an observer always reads the updated rows.
 */
package com.melnovio.suggestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchSuggestion rows for a SuggestionPopup list. The observer is told of every change.
 */
public class SuggestionAdapter extends BaseAdapter {

	/**
	 * Elements must be SearchSuggestion instances, because getItemViewType and getView cast them
	 * when a row is drawn.
	 */
	private final ArrayList suggestions = new ArrayList();

	private final SuggestionItemListener listener;

	private AdapterObserver observer;

	SuggestionAdapter(SuggestionItemListener listener) {
		this.listener = listener;
	}

	public void setObserver(AdapterObserver observer) {
		this.observer = observer;
	}

	/**
	 * Replaces all rows with the given SearchSuggestions.
	 */
	public void setSuggestions(List suggestions) {
		this.suggestions.clear();
		this.suggestions.addAll(suggestions);
		notifyChanged();
	}

	/**
	 * Empties the list.
	 */
	public void reset() {
		suggestions.clear();
		notifyChanged();
	}

	/**
	 * The list view is refreshed before the observer is called, so the observer can read the new
	 * count through this adapter.
	 */
	private void notifyChanged() {
		notifyDataSetChanged();
		if (observer != null) {
			observer.onDataChanged(this);
		}
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after setSuggestions the same id can name a different suggestion.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return SearchSuggestionItemView.getItemType((SearchSuggestion) suggestions.get(position));
	}

	@Override
	public int getViewTypeCount() {
		return SearchSuggestionItemView.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return SearchSuggestionItemView.obtainView((SearchSuggestion) suggestions.get(position), convertView,
				parent, listener);
	}
}
