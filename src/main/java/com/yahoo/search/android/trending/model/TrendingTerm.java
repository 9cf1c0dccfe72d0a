package com.yahoo.search.android.trending.model;

/**
 * One trending term with its first category and the link that searches it.
 */
public class TrendingTerm {
    private final String term;
    private final String category;
    private String searchLink;
    private String title;
    private String icon;

    public TrendingTerm(String term, String category) {
        this.term = term;
        this.category = category;
    }

    public String getTerm() {
        return term;
    }

    public String getCategory() {
        return category;
    }

    public void setSearchLink(String searchLink) {
        this.searchLink = searchLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the search link of the term
     */
    public String getUrl() {
        return searchLink;
    }
}
