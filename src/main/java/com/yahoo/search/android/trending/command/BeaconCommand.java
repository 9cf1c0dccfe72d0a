/*
 * Sends one fire-and-forget instrumentation beacon as an HTTP GET on a background thread. A caller
 * builds the command with an action and fills in the optional fields through the setters, then
 * hands it to an executor. run() turns those fields, plus device and app details, into a
 * query-string URI and looks only at the response status. The setters must be called before run(),
 * because buildBeaconUri reads the fields only at that point. Failures are logged and never
 * reported back to the caller.
 */
package com.yahoo.search.android.trending.command;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.yahoo.search.android.trending.TrendingConfig;
import com.yahoo.search.android.trending.settings.TrendingViewSettings;
import com.yahoo.search.android.trending.utils.TrendingUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BeaconCommand implements Runnable {

    private final String TAG = "InstrumentationCommand";
    private final String action;
    private final Context context;
    private final TrendingViewSettings config;

    /**
     * These optional per-event fields keep their defaults (0 or null) when the matching setter is
     * not called, and only some actions send them.
     */
    private int retryCount;
    private String clickId;
    private String errorMessage;
    private int position;

    public BeaconCommand(final Context context, final String action, final TrendingViewSettings config) {
        this.context = context;
        this.action = action;
        this.config = config;
    }

    /**
     * Picks the endpoint from the action. The click and network-error actions each have their own
     * branch, and any other action keeps the initial value.
     */
    private String getBaseUrl() {
        String url = "";
        if (action.equals("native_sb_click")) {
            url = "";
        } else if (action.equals("native_nw_error")) {
            url = "";
        }
        return url;
    }

    public void setRetryCount(final int retry) {
        this.retryCount = retry;
    }

    public void setClickId(final String clickId) {
        this.clickId = clickId;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Lowers the priority of the worker thread that runs this command.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        HttpURLConnection connection = null;
        try {
            final URL requestUrl = new URL(buildBeaconUri().toString());
            if (TrendingConfig.DEBUG) {
                Log.d(TAG, "Instrumentation url - " + requestUrl);
            }

            // The URL is built before this check, so it still appears in the debug log when the
            // beacon is dropped here; an offline beacon is not queued or retried.
            if (!TrendingUtils.isNetworkConnected(context)) {
                if (TrendingConfig.DEBUG) {
                    Log.d(TAG, "No N/W so no Beaconing  " + requestUrl);
                }
                return;
            }

            connection = (HttpURLConnection) requestUrl.openConnection();
            // getResponseCode sends the GET request; only the status is inspected and the body is
            // never read.
            final int responseCode = connection.getResponseCode();

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    if (TrendingConfig.DEBUG) {
                        Log.d(TAG, "Beacon successfully fired " + requestUrl);
                    }
                    break;
                default:
                    if (TrendingConfig.DEBUG) {
                        Log.d(TAG, "Beaconing failed " + requestUrl);
                    }
                    break;
            }
        } catch (MalformedURLException e) {
            // Both catches log the same message. MalformedURLException must be listed before its
            // superclass IOException, or the code would not compile.
            Log.e(TAG, "Beaconing failed ");
        } catch (IOException e) {
            Log.e(TAG, "Beaconing failed ");
        } finally {
            // Runs on every exit path, including the offline early return, where connection is
            // still null and nothing needs releasing.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The position reaches the URI only for click beacons, where it is joined to the click id.
     */
    public void setPosition(final int position) {
        this.position =  position;
    }

    /**
     * Builds the instrumentation beacon URI for the current action.
     */
    private Uri buildBeaconUri() {

        // The same separator joins each piece of the client string and joins the click id to its
        // position.
        final String enclosure = "";

        final String moduleName = TrendingUtils.getActivityName(context);

        final String appName = TrendingUtils.getPackageName(context);

        // Joins the activity name, package name, app label and version name in that order; the
        // click branch later extends it with the click id.
        String clientString = enclosure
                + moduleName
                + enclosure
                + appName + enclosure
                + TrendingUtils.getAppLabel(context) + enclosure
                + TrendingUtils.getVersionName(context);

        // Parameters are appended to whichever endpoint getBaseUrl picked, and Uri.Builder
        // percent-encodes each name and value.
        final Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();

        // Append instrumentation parameters
        builder.appendQueryParameter("", "");
        // Timestamp in UTC
        builder.appendQueryParameter("", String.valueOf(System.currentTimeMillis()));
        builder.appendQueryParameter("", "1");
        // Timestamp in Epoch time in seconds.
        builder.appendQueryParameter("", String.valueOf(System.currentTimeMillis() / 1000));
        // Timestamp in Epoch time in milli seconds.
        builder.appendQueryParameter("", String.valueOf(System.currentTimeMillis()));
        // OS Type
        builder.appendQueryParameter("", "Android");
        // OS Version
        builder.appendQueryParameter("", Build.VERSION.RELEASE);
        // Android Id
        builder.appendQueryParameter("_andid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        builder.appendQueryParameter("sdk_name", "native_search_buzz_sdk");

        builder.appendQueryParameter("", "");

        builder.appendQueryParameter("appId", config.getAppId());

        // Optional type tag
        String typeTag = config.getTypeTag();
        // A null or empty type tag is left out entirely rather than sent as an empty parameter.
        if (typeTag != null && !typeTag.isEmpty()) {
            builder.appendQueryParameter("type_tag", typeTag);
        }

        builder.appendQueryParameter("usergenf", "1");

        // Only the pageview, click and network-error actions add their own parameters. A click
        // without a click id, or any other action, sends just the common set above.
        if (action == "native_sb_pageview") {
            builder.appendQueryParameter("", clientString);

        } else if (action == "native_sb_click" && clickId != null) {
            // A clickId of "t1" at position 2 gives "t1", the separator, then "2"; the click id is
            // also appended to the client string.
            final String clickIdPosition = clickId + enclosure + position;
            clientString = clientString + enclosure + clickId;
            builder.appendQueryParameter("", clientString);
            builder.appendQueryParameter("", clickIdPosition);
            builder.appendQueryParameter("outcm", action);

        } else if (action == "native_nw_error") {
            builder.appendQueryParameter("", clientString);
            builder.appendQueryParameter("outcm", action);
            builder.appendQueryParameter("error_msg", errorMessage);
            // retryCount is sent as "0" when setRetryCount was never called.
            builder.appendQueryParameter("retry", String.valueOf(retryCount));
        }
        return builder.build();

    }
}
