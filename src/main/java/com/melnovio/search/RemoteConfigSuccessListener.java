/*
 * When a remote config fetch succeeds, activates the fetched values and copies enable_yahoo into
 * yahooEnabled, which getSearchUrl and updateBuzzVisibility read.
 */
package com.melnovio.search;

import com.google.android.gms.tasks.OnSuccessListener;

final class RemoteConfigSuccessListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void aVoid) {
        // Activation must come first, or getBoolean would still return the default or previously
        // active value.
        YahooSearchConfig.remoteConfig.activateFetched();
        Logger.log("jdoe", "onSuccess KEY_ENABLE_YAHOO = " + YahooSearchConfig.remoteConfig.getBoolean("enable_yahoo"));
        YahooSearchConfig.yahooEnabled = YahooSearchConfig.remoteConfig.getBoolean("enable_yahoo");
        Logger.log("jdoe", "onSuccess mEnableYahoo = " + YahooSearchConfig.yahooEnabled);
    }
}
