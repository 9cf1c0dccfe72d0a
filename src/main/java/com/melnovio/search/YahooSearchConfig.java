/*
 * Decides whether searches go to Yahoo and to which regional host. initHost starts the background
 * remote config fetch, then takes the mobile country code from the SIM operator and looks up a
 * host in mccHostMap. fetchRemoteConfig seeds yahooEnabled from defaults, and
 * RemoteConfigSuccessListener later overwrites it with the fetched value. getSearchUrl and
 * updateBuzzVisibility then read the static fields that these steps fill.
 */
package com.melnovio.search;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melnovio.analytics.Analytics;
import com.melnovio.browser4g.R;
import com.yahoo.search.android.trending.view.TrendingView;

import java.util.HashMap;
import java.util.Map;

public class YahooSearchConfig {

    /**
     * RemoteConfigSuccessListener reads the same key through the literal "enable_yahoo", so the
     * two must match.
     */
    private static final String KEY_ENABLE_YAHOO = "enable_yahoo";
    /**
     * Substituted for {type} in the URL template.
     */
    private static final String SEARCH_TYPE_CODE = "1980100";
    /**
     * Maps a three-digit MCC to a Yahoo host, and several codes share one host. The map is raw, so
     * get results need a cast.
     */
    public static final Map mccHostMap = new HashMap();

    static {
        mccHostMap.put("310", "search.yahoo.com");
        mccHostMap.put("311", "search.yahoo.com");
        mccHostMap.put("312", "search.yahoo.com");
        mccHostMap.put("313", "search.yahoo.com");
        mccHostMap.put("314", "search.yahoo.com");
        mccHostMap.put("315", "search.yahoo.com");
        mccHostMap.put("316", "search.yahoo.com");
        mccHostMap.put("330", "search.yahoo.com");
        mccHostMap.put("332", "search.yahoo.com");
        mccHostMap.put("534", "search.yahoo.com");
        mccHostMap.put("535", "search.yahoo.com");
        mccHostMap.put("544", "search.yahoo.com");
        mccHostMap.put("722", "ar.search.yahoo.com");
        mccHostMap.put("232", "at.search.yahoo.com");
        mccHostMap.put("724", "br.search.yahoo.com");
        mccHostMap.put("302", "ca.search.yahoo.com");
        mccHostMap.put("228", "ch.search.yahoo.com");
        mccHostMap.put("730", "cl.search.yahoo.com");
        mccHostMap.put("732", "co.search.yahoo.com");
        mccHostMap.put("262", "de.search.yahoo.com");
        mccHostMap.put("238", "dk.search.yahoo.com");
        mccHostMap.put("288", "dk.search.yahoo.com");
        mccHostMap.put("290", "dk.search.yahoo.com");
        mccHostMap.put("214", "es.search.yahoo.com");
        mccHostMap.put("244", "fi.search.yahoo.com");
        mccHostMap.put("208", "fr.search.yahoo.com");
        mccHostMap.put("308", "fr.search.yahoo.com");
        mccHostMap.put("340", "fr.search.yahoo.com");
        mccHostMap.put("543", "fr.search.yahoo.com");
        mccHostMap.put("546", "fr.search.yahoo.com");
        mccHostMap.put("547", "fr.search.yahoo.com");
        mccHostMap.put("647", "fr.search.yahoo.com");
        mccHostMap.put("742", "fr.search.yahoo.com");
        mccHostMap.put("454", "hk.search.yahoo.com");
        mccHostMap.put("510", "id.search.yahoo.com");
        mccHostMap.put("404", "in.search.yahoo.com");
        mccHostMap.put("405", "in.search.yahoo.com");
        mccHostMap.put("406", "in.search.yahoo.com");
        mccHostMap.put("222", "it.search.yahoo.com");
        mccHostMap.put("502", "malaysia.search.yahoo.com");
        mccHostMap.put("334", "mx.search.yahoo.com");
        mccHostMap.put("204", "nl.search.yahoo.com");
        mccHostMap.put("362", "nl.search.yahoo.com");
        mccHostMap.put("363", "nl.search.yahoo.com");
        mccHostMap.put("242", "no.search.yahoo.com");
        mccHostMap.put("716", "pe.search.yahoo.com");
        mccHostMap.put("515", "ph.search.yahoo.com");
        mccHostMap.put("240", "se.search.yahoo.com");
        mccHostMap.put("525", "sg.search.yahoo.com");
        mccHostMap.put("520", "th.search.yahoo.com");
        mccHostMap.put("466", "tw.search.yahoo.com");
        mccHostMap.put("234", "uk.search.yahoo.com");
        mccHostMap.put("235", "uk.search.yahoo.com");
        mccHostMap.put("266", "uk.search.yahoo.com");
        mccHostMap.put("272", "uk.search.yahoo.com");
        mccHostMap.put("346", "uk.search.yahoo.com");
        mccHostMap.put("348", "uk.search.yahoo.com");
        mccHostMap.put("350", "uk.search.yahoo.com");
        mccHostMap.put("354", "uk.search.yahoo.com");
        mccHostMap.put("365", "uk.search.yahoo.com");
        mccHostMap.put("376", "uk.search.yahoo.com");
        mccHostMap.put("750", "uk.search.yahoo.com");
        mccHostMap.put("734", "ve.search.yahoo.com");
        mccHostMap.put("452", "vn.search.yahoo.com");
    }

    /**
     * The first three characters of the SIM operator string, set in initHost. It stays null if the
     * SIM operator is empty or shorter than three characters.
     */
    private static String mcc = null;
    private static String host = null;
    /**
     * {host} and {type} are replaced in getSearchUrl, while %s is left in the returned string for
     * the query.
     */
    private static String urlTemplate = "https://{host}/yhs/mobile/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_IMPRESSION_ID&type={type}&p=%s";
    /**
     * Null until fetchRemoteConfig runs, and the success listener dereferences it.
     */
    static FirebaseRemoteConfig remoteConfig;
    /**
     * Written by fetchRemoteConfig on the background task and again by the success listener.
     */
    static boolean yahooEnabled = false;

    public static String getSearchUrl() {
        String searchUrl = null;
        if (yahooEnabled && host != null) {
            searchUrl = urlTemplate.replace("{host}", host).replace("{type}", SEARCH_TYPE_CODE);
            Analytics.reportEvent("Search", mcc, host);
        }

        return searchUrl;
    }

    static void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        // The defaults resource supplies enable_yahoo before any fetch has completed.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Sets yahooEnabled right away from defaults or earlier activated values, because the
        // fetch below finishes asynchronously through the listeners.
        yahooEnabled = remoteConfig.getBoolean(KEY_ENABLE_YAHOO);
        // Fetch with zero cache expiration.
        remoteConfig.fetch(0L)
                .addOnSuccessListener(new RemoteConfigSuccessListener())
                .addOnFailureListener(new RemoteConfigFailureListener());
    }

    public static void updateBuzzVisibility(TrendingView trendingView) {
        // A null view is ignored.
        if (trendingView == null) {
            return;
        }

        if (!yahooEnabled) {
            // Hide trending view.
            trendingView.setVisibility(View.INVISIBLE);
        } else {
            Logger.log("jdoe", "showSearchBuzz mMCC = " + mcc);
            // The view is visible only when mcc maps exactly to "search.yahoo.com" (codes 310–316,
            // 330, 332, 534, 535, 544); regional hosts such as uk.search.yahoo.com hide it.
            trendingView.setVisibility((mcc != null && mccHostMap.containsKey(mcc) && mccHostMap.get(mcc).equals("search.yahoo.com")) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The fetch task is started before the context check, so remote config still loads when
     * context is null. Any exception is swallowed and leaves mcc and host unchanged.
     */
    public static void initHost(Context context) {
        try {
            Logger.log("jdoe", "initHost");
            // Check remote config.
            new RemoteConfigFetchTask().execute();

            if (context == null) {
                return;
            }
            // The SIM operator string is MCC followed by MNC, e.g. "310260" gives mcc "310" and
            // host search.yahoo.com.
            String mccMnc = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            Logger.log("jdoe", "initHost mcc_mnc = " + mccMnc);

            if (!TextUtils.isEmpty(mccMnc)) {
                // mcc and mnc
                if (mccMnc.length() >= 3) {
                    // mcc is not cleared here, so a string shorter than three characters leaves
                    // any earlier value in place.
                    mcc = mccMnc.substring(0, 3);
                }
                // An unlisted code leaves host unchanged (null on first call), so getSearchUrl
                // returns null.
                if (mcc != null && mccHostMap.containsKey(mcc)) {
                    host = (String) mccHostMap.get(mcc);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
