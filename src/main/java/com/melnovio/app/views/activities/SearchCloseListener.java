/*
 * Handles the search view's close request for SearchActivity.
 */
package com.melnovio.app.views.activities;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    
    final SearchActivity activity;
    
    SearchCloseListener(final SearchActivity searchActivity){
        this.activity = searchActivity;
    }

    @Override
    public boolean onClose() {
        // Returning true tells SearchView the close was handled, so it does not clear and collapse
        // itself.
        return true;
    }

}
