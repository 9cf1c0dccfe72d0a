package com.yahoo.search.android.trending.model;

import java.util.ArrayList;

/**
 * Terms parsed from one trending response, in server order.
 */
public class TermsResponse {
    private final SearchStatusData status;
    private final ArrayList terms;

    public TermsResponse(SearchStatusData status, ArrayList terms) {
        this.status = status;
        this.terms = terms;
    }

    /**
     * The list itself, not a copy: TrendingView trims it in place.
     */
    public ArrayList getTerms() {
        return terms;
    }
}
