/*
 * Fetches trending search terms over HTTPS on a background thread and reports the outcome through
 * a TrendingListener. run() builds the request URI from the settings, parses a 200 body with
 * ResponseParser.parseTrending and passes the result to onTrendingLoaded; other outcomes become
 * onError calls. The listener is called on whichever thread runs the command, which is not
 * necessarily the main thread.
 */
package com.yahoo.search.android.trending.command;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.yahoo.search.android.trending.TrendingConfig;
import com.yahoo.search.android.trending.model.TermsResponse;
import com.yahoo.search.android.trending.settings.TrendingViewSettings;
import com.yahoo.search.android.trending.utils.TrendingUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class TrendingCommand implements Runnable {
    private static final String TAG = "TrendingCommand";

    private final TrendingViewSettings config;
    private final TrendingListener listener;
    private Context context;

    public TrendingCommand(final TrendingViewSettings config,
            final Context context,
            final TrendingListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Build and return the Trending URI used for fetching the terms.
     */
    private Uri buildTrendingUri() {
        // The category name comes first. TrendingUtils.appendQueryParams then adds the other
        // settings-driven parameters, and the builder it returns replaces the local one.
        Uri.Builder builder = Uri.parse("https://api.example/sapps/api/v1").buildUpon();
        builder.appendQueryParameter("category", config.getCategory().getName());
        builder = TrendingUtils.appendQueryParams(context, builder, config);
        return builder.build();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        HttpsURLConnection connection = null;

        try {
            final URL requestUrl = new URL(buildTrendingUri().toString());

            if (TrendingConfig.DEBUG) {
                Log.d(TAG, "TN url - " + requestUrl);
            }

            // The cast holds because the endpoint is HTTPS; a non-HTTPS URL would throw
            // ClassCastException, which the generic catch reports as a connection error.
            connection = (HttpsURLConnection) requestUrl.openConnection();

            final int responseCode = connection.getResponseCode();

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                // parseTrending can return null when data or candidates is missing, and that null
                // is still passed to onTrendingLoaded, so listeners must handle it.
                final TermsResponse response = ResponseParser.parseTrending(
                        TrendingUtils.readStream(connection.getInputStream()));
                listener.onTrendingLoaded(response);
                break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                // Both HTTP failure cases use error type 100, the same type as connection
                // failures; only JSON parse errors use 200.
                listener.onError(100, "404 from Trending Endpoint");
                break;
                default:
                listener.onError(100, "Unhandled response code - " + connection.getResponseCode());
                break;
            }

        } catch (final JSONException e) {
            // This catch must come before the broader Exception catch, or the code would not
            // compile.
            listener.onError(200, "Exception parsing JSON");
        } catch (Exception e) {
            // Any other failure, including I/O errors and runtime exceptions thrown by the
            // listener's own onTrendingLoaded, is reported as type 100.
            listener.onError(100, "Error connecting to server. Please try later.");
            Log.e(TAG, "Trending Command Exception - " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
