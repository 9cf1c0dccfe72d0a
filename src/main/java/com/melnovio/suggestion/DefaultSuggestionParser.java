package com.melnovio.suggestion;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Reads the "output=firefox" reply: a JSON array whose second element lists the suggestions, for
 * example ["wea",["weather","weather today"]].
 */
class DefaultSuggestionParser implements SuggestionParser {

	final SearchEngineManager manager;

	DefaultSuggestionParser(SearchEngineManager manager) {
		this.manager = manager;
	}

	@Override
	public ArrayList parseSuggestions(String response) {
		ArrayList suggestions = new ArrayList();
		try {
			JSONArray array = new JSONArray(response).getJSONArray(1);
			for (int i = 0; i < array.length(); i++) {
				String s = array.optString(i, null);
				if (s != null) {
					suggestions.add(s);
				}
			}
		} catch (Exception e) {
			// Any other text yields an empty list, never a partial one.
			suggestions.clear();
		}
		return suggestions;
	}
}
