/*
 * Implements DialogListener for a SelectableListActivity, and holds that activity as the owner of
 * the dialog requests it receives.
 */
package com.melnovio.app.views.activities;

import com.melnovio.dialog.DialogListener;
import com.melnovio.dialog.DialogRequest;

class DialogRequestListener implements DialogListener {

    final SelectableListActivity owner;

    DialogRequestListener(final SelectableListActivity activity) {
        owner = activity;
    }

    @Override
    public void onDialogRequest(DialogRequest request) {

    }

}
