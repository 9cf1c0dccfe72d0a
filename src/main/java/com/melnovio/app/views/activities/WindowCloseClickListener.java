/*
 * Closes its row's tab through the TabManager singleton when the row's close button is tapped. The
 * adapter's copied list changes only when updateWindows is called, which this listener does not
 * do.
 */
package com.melnovio.app.views.activities;

import android.view.View;

import com.melnovio.search.Logger;

class WindowCloseClickListener implements View.OnClickListener {

    final MainWindowAdapter adapter;

    final Tab tab;

    WindowCloseClickListener(final MainWindowAdapter adapter, Tab tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        Logger.log("MainWindowAdapter", "before getItem mWindows: position" + tab);
        TabManager.getInstance(adapter.mContext).closeTab(tab);
        Logger.log("MainWindowAdapter", "after getItem mWindows: position" + tab);

    }

}
