/*
 * Handles the search bar's close button by hiding the soft keyboard and then finishing the
 * SearchActivity without setting a result.
 */
package com.melnovio.app.views.activities;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearButtonClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
    }

}
