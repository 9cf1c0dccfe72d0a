/*
 * Opens the owning SearchActivity's search engine picker when the engine icon in the search bar is
 * tapped.
 */
package com.melnovio.app.views.activities;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    
    final SearchActivity activity;
    
    SearchButtonClickListener(final SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showEngineDialog();
    }

}
