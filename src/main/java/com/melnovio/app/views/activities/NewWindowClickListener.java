/*
 * Opens a new window from the window list unless the tab limit is reached, in which case a toast
 * is shown instead.
 */
package com.melnovio.app.views.activities;

import android.view.View;
import android.widget.Toast;

import com.melnovio.browser4g.R;

class NewWindowClickListener implements View.OnClickListener {

    final MainWindowActivity activity;

    NewWindowClickListener(final MainWindowActivity mainWindowActivity) {
        activity = mainWindowActivity;
    }

    @Override
    public void onClick(View v) {

        // The limit comes from TabManager's maxWindows, which its constructor sets to MAX_WINDOWS
        // (6).
        if (activity.tabManager.getTabCount() == activity.tabManager.getMaxWindows()) {
            Toast.makeText(activity, R.string.max_window_limited, Toast.LENGTH_LONG).show();
        } else {
            // The home page opens at the end of the list and becomes current. The manager's stored
            // screenshot is copied onto it before this activity closes.
            Tab newTab = activity.tabManager.openTab(MainActivityBase.HOME_PAGE, new TabOptions(true, true));
            newTab.setScreenshot(activity.tabManager.getScreenshot());
            activity.finish();
        }

    }

}
