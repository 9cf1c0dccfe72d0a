/*
 * Sets up the app's shared modules once per process, with Preferences initialised before the
 * managers and modules that follow, and the speed dial list loaded last. It also pins web view
 * intents started through the application context to this package, and hands out one lazily built
 * Initializer.
 */
package com.melnovio.app;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.melnovio.analytics.AnalyticsManager;
import com.melnovio.app.request.GridDataSubscriber;
import com.melnovio.app.startup.Initializer;
import com.melnovio.browser.common.CommonModule;
import com.melnovio.browser.common.Preferences;
import com.melnovio.browser4g.R;
import com.melnovio.manager.ServiceManager;
import com.melnovio.manager.StatsManager;
import com.melnovio.tracking.Analytics;
import com.melnovio.search.VersionUtil;
import com.melnovio.search.YahooSearchConfig;

public class SpeedApplication extends Application {

    /**
     * Static, so the first caller's application builds the one Initializer that is shared for the
     * whole process.
     */
    private static Initializer initializer = null;
    public Initializer getInitializer(){
        if(initializer == null){
            initializer = new Initializer(this);
        }
        return initializer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ApplicationID", BuildConfig.PARTNER_ID);
        Log.i("ApplicationVersion", BuildConfig.VERSION_NAME);
        Log.i("ApplicationPackageName", BuildConfig.APPLICATION_ID);
        Log.i("ApplicationBrand", BuildConfig.BRAND);

        YahooSearchConfig.initHost(this);

        Preferences.getInstance().init(this);

        ServiceManager.getInstance().init(this);
        StatsManager.getInstance().init(this);
        VersionUtil.getInstance().init(this);
        CommonModule.getInstance().init(this);
        AnalyticsManager.getInstance().init(this, R.xml.global_tracker);
        AnalyticsManager.getInstance().setAppId(BuildConfig.PARTNER_ID);
        Analytics.init(getApplicationContext());
        // Before Lollipop, a CookieSyncManager instance must exist before WebView cookies can be
        // synced.
        if (VersionUtil.getSdkVersion() < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        GridDataSubscriber.getInstance().init(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // contains("http") also matches https and any scheme with http inside it. Only ACTION_VIEW
        // intents are pinned, so web links resolve to this app's own components rather than to
        // another browser.
        if (intent != null && intent.getScheme() != null
                && (intent.getScheme().contains("https") || intent.getScheme().contains("http"))
                && Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent.setPackage(getPackageName());
        }

        super.startActivity(intent);
    }
}
