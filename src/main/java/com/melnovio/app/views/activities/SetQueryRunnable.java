/*
 * Runs from the search view's queue to put a query into the field without submitting it, then
 * selects all of its text.
 */
package com.melnovio.app.views.activities;

class SetQueryRunnable implements Runnable {

    final SearchActivity activity;

    final String query;

    SetQueryRunnable(final SearchActivity searchActivity, final String submitQuery) {
        activity = searchActivity;
        query = submitQuery;
    }

    @Override
    public void run() {
        activity.mSearchView.setQuery(query, false);
        activity.searchEditText.selectAll();
    }

}
