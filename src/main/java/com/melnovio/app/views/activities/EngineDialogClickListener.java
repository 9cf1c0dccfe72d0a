/*
 * Applies the engine picked in the search engine dialog. The tapped row is looked up through the
 * activity's engine adapter, its name is passed to the SearchEngineManager singleton, and the
 * search bar icon is redrawn to match.
 */
package com.melnovio.app.views.activities;

import android.content.DialogInterface;

import com.melnovio.suggestion.SearchEngineManager;

class EngineDialogClickListener implements DialogInterface.OnClickListener {

    final SearchActivity activity;

    EngineDialogClickListener(final SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is the tapped row's position. The adapter uses it to index
        // SearchActivity.SEARCH_ENGINES, so row 1 gives Bing.
        SearchEngine entry = activity.engineAdapter.getEngine(which);
        if (entry.engineName.equals("Google")) {
            SearchEngineManager.getInstance().setEngine("Google");
        } else if (entry.engineName.equals("Bing")) {
            SearchEngineManager.getInstance().setEngine("Bing");
        } else if (entry.engineName.equals("Yahoo")) {
            SearchEngineManager.getInstance().setEngine("Yahoo");
        } else if (entry.engineName.equals("Ask")) {
            SearchEngineManager.getInstance().setEngine("Ask");
        } else if (entry.engineName.equals("YouTube")) {
            SearchEngineManager.getInstance().setEngine("YouTube");
        } else if (entry.engineName.equals("Baidu")) {
            SearchEngineManager.getInstance().setEngine("Baidu");
        }
        // This runs even when the name matches none of the six branches, in which case the engine
        // stays unchanged.
        activity.updateEngineIcon(activity.searchButton);
    }

}
