package com.melnovio.dialog;

/**
 * Receives requests to show a dialog.
 */
public interface DialogListener {

    void onDialogRequest(DialogRequest request);
}
