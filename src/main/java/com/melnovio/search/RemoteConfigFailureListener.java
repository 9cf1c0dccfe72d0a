/*
 * Logs the exception text of a failed remote config fetch; yahooEnabled keeps whatever value it
 * already had.
 */
package com.melnovio.search;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

final class RemoteConfigFailureListener implements OnFailureListener {
    @Override
    public void onFailure(@NonNull Exception e) {
        Logger.log("jdoe", "exception = " + e.toString());
    }
}
