/*
 * Submits the text in the search view when the go button is tapped.
 */
package com.melnovio.app.views.activities;

import android.view.View;

class GoButtonClickListener implements View.OnClickListener {
    
    final SearchActivity activity;
    
    GoButtonClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty query is ignored. Appending an empty string turns the CharSequence into a
        // String.
        if (activity.mSearchView.getQuery().length() != 0)
            activity.submitQuery(activity.mSearchView.getQuery() + "");
    }

}
