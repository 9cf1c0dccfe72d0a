package com.melnovio.suggestion;

import android.support.v7.widget.SearchView;

import com.melnovio.browser.common.Preferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy singleton controlling the popups under the attached search view: keyword history chips
 * while the field is empty, engine suggestions while it has text. Keywords are kept in the
 * "spd_search_history" preference as a JSON array, newest first.
 */
public class SearchHistory implements SuggestionResultListener {

	private static final String KEY_KEYWORDS = "spd_search_history";

	private static SearchHistory instance;

	private SearchView view;

	private final SuggestionAdapter adapter;

	SuggestionPopupListener popupListener;

	/**
	 * Null while no suggestion popup is up; cleared by SuggestionPopupDismissListener.
	 */
	SuggestionPopup suggestionPopup;

	/**
	 * Null while no history popup is up; cleared by HistoryPopupDismissListener.
	 */
	SearchHistoryPopup historyPopup;

	private SearchHistory() {
		adapter = new SuggestionAdapter(new ForwardingSuggestionListener(this));
	}

	static synchronized public SearchHistory getInstance() {
		if (instance == null) {
			instance = new SearchHistory();
		}
		return instance;
	}

	/**
	 * Popups are shown under view, using its context; clicks go to listener.
	 */
	public void attach(SearchView view, SuggestionPopupListener listener) {
		this.view = view;
		popupListener = listener;
	}

	public void detach() {
		view = null;
		popupListener = null;
	}

	/**
	 * Shows a fresh history popup, so it lists the keywords stored by now.
	 */
	public void start() {
		historyPopup = SearchHistoryPopup.create(view.getContext(), true);
		historyPopup.setListener(new ClickForwardingListener(this));
		historyPopup.setOnDismissListener(new HistoryPopupDismissListener(this));
		historyPopup.showAsDropDown(view);
	}

	/**
	 * The answers arrive in onResults.
	 */
	public void requestSuggestions(String query) {
		SearchEngineManager.getInstance().getCurrentEngine().fetchSuggestions(query, this);
	}

	@Override
	public void onResults(String[] suggestions) {
		ArrayList rows = new ArrayList();
		for (int i = 0; i < suggestions.length; i++) {
			rows.add(new KeywordSuggestion(suggestions[i]));
		}
		adapter.setSuggestions(rows);
	}

	/**
	 * Hides the history chips and shows the suggestion popup in their place.
	 */
	public void showPopup() {
		if (historyPopup != null) {
			historyPopup.dismiss();
		}
		if (suggestionPopup == null) {
			suggestionPopup = SuggestionPopup.create(view.getContext(), adapter, true);
			suggestionPopup.setOnDismissListener(new SuggestionPopupDismissListener(this));
		}
		suggestionPopup.showAsDropDown(view);
	}

	/**
	 * Tells about the suggestion popup only.
	 */
	public boolean isPopupShowing() {
		return suggestionPopup != null;
	}

	/**
	 * Dismisses both popups.
	 */
	public void dismissPopup() {
		if (suggestionPopup != null) {
			suggestionPopup.dismiss();
		}
		if (historyPopup != null) {
			historyPopup.dismiss();
		}
	}

	/**
	 * Cancels any pending fetch and empties the suggestion rows.
	 */
	public void clearSuggestions() {
		SuggestionFetcher.reset();
		adapter.reset();
	}

	/**
	 * Drops any pending fetch and any answer still on its way.
	 */
	public void shutdown() {
		SuggestionFetcher.reset();
	}

	/**
	 * Moves query to the front of the stored keywords, removing an earlier copy.
	 */
	public void saveSearch(String query) {
		List<String> keywords = getKeywords();
		keywords.remove(query);
		keywords.add(0, query);
		Preferences.getInstance().setString(KEY_KEYWORDS, new JSONArray(keywords).toString());
	}

	/**
	 * Stored keywords, newest first; empty when none are stored.
	 */
	public List<String> getKeywords() {
		List<String> keywords = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(Preferences.getInstance().getString(KEY_KEYWORDS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				keywords.add(array.getString(i));
			}
		} catch (JSONException e) {
		}
		return keywords;
	}

	public static String toUrl(String query) {
		return SearchEngineManager.getInstance().getCurrentEngine().buildSearchUrl(query);
	}
}
