/*
 * Runs fetchRemoteConfig on an AsyncTask background thread after a three-second sleep; initHost
 * starts it.
 */
package com.melnovio.search;

import android.os.AsyncTask;
import android.os.SystemClock;

final class RemoteConfigFetchTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... voids) {

        // Wait before fetching the remote config.
        SystemClock.sleep(3000);
        YahooSearchConfig.fetchRemoteConfig();
        return null;
    }
}
