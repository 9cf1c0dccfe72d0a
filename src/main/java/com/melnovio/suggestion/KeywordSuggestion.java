package com.melnovio.suggestion;

/**
 * Suggestion whose string and title are both the keyword.
 */
public class KeywordSuggestion extends SearchSuggestion {

	private final String keyword;

	public KeywordSuggestion(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public Type getType() {
		return Type.KEY_WORD_SUGGESTION;
	}

	@Override
	public String getString() {
		return keyword;
	}

	@Override
	public String getTitle() {
		return keyword;
	}

}
