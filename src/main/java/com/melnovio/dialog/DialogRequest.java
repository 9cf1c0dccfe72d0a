package com.melnovio.dialog;

/**
 * A request to show a dialog, passed to a DialogListener.
 */
public class DialogRequest {
}
