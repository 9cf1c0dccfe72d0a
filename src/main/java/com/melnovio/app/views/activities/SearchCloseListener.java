package com.melnovio.app.views.activities;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    
    final SearchActivity activity;
    
    SearchCloseListener(final SearchActivity context){
        this.activity = context;
    }

    @Override
    public boolean onClose() {
        // Returning true consumes the close, so the search view stays expanded.
        return true;
    }

}
