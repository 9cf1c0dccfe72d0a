package com.melnovio.app.startup;

import android.content.Context;

/**
 * Start-up helper that SpeedApplication creates once and shares.
 */
public class Initializer {

    private final Context context;

    public Initializer(Context context) {
        this.context = context;
    }
}
