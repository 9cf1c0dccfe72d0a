package com.melnovio.app;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.melnovio.analytics.AnalyticsManager;
import com.melnovio.app.startup.Initializer;
import com.melnovio.browser.common.Preferences;
import com.melnovio.browser4g.R;
import com.melnovio.tracking.Analytics;
import com.melnovio.search.VersionUtil;
import com.melnovio.search.YahooSearchConfig;

/**
 * Application entry point that initialises app-wide modules once per process.
 */
public class SpeedApplication extends Application {

    private static Initializer initializer = null;
    /**
     * Creates the initializer on first call and shares it after that.
     */
    public Initializer getInitializer(){
        if(initializer == null){
            initializer = new Initializer(this);
        }
        return initializer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ApplicationID", com.melnovio.app.BuildConfig.PARTNER_ID);
        Log.i("ApplicationVersion", com.melnovio.app.BuildConfig.VERSION_NAME);
        Log.i("ApplicationPackageName", com.melnovio.app.BuildConfig.APPLICATION_ID);
        Log.i("ApplicationBrand", com.melnovio.app.BuildConfig.BRAND);

        YahooSearchConfig.initHost(this);

        // Preferences must be initialised before GridDataSubscriber.init below, whose isEnabled
        // reads Preferences.getInstance().
        Preferences.getInstance().init(this);

        com.melnovio.manager.ServiceManager.getInstance().init(this);
        com.melnovio.manager.StatsManager.getInstance().init(this);
        VersionUtil.getInstance().init(this);
        com.melnovio.browser.common.CommonModule.getInstance().init(this);
        AnalyticsManager.getInstance().init(this, R.xml.global_tracker);
        AnalyticsManager.getInstance().setAppId(com.melnovio.app.BuildConfig.PARTNER_ID);
        Analytics.init(getApplicationContext());
        // CookieSyncManager must exist before cookies are synced on versions before Lollipop.
        if (VersionUtil.getSdkVersion() < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        com.melnovio.app.request.GridDataSubscriber.getInstance().init(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // http and https VIEW intents are bound to this package so links open in this app.
        // contains("http") also matches "https".
        if (intent != null && intent.getScheme() != null
                && (intent.getScheme().contains("https") || intent.getScheme().contains("http"))
                && Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent.setPackage(getPackageName());
        }

        super.startActivity(intent);
    }
}
