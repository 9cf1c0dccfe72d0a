package com.melnovio.app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melnovio.app.BuildConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Base for the JSON requests to the server. request() POSTs a JSON object off the main thread,
 * at most once per update interval, and hands a JSON reply to handleResponse on that thread.
 */
public abstract class JsonRequestHelper {

    private static final String TAG = "JsonRequestHelper";

    /**
     * Used while no update interval is stored: one day.
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

    protected Context context;

    /**
     * The "lm" of the last reply, kept under getModifyTimeKey() in RequestSettings.
     */
    protected long lastModifyTime = 0;

    protected abstract String getUrl();

    /**
     * Null when no modify time is kept.
     */
    protected abstract String getModifyTimeKey();

    protected abstract String getLastReqTimeKey();

    protected abstract String getUpdateIntervalKey();

    /**
     * Called when the server replies with no content.
     */
    protected abstract void onUpdateChanged();

    protected abstract void fillRequestParams(JSONObject objects);

    protected abstract void handleResponse(JSONObject json);

    protected boolean isEnabled() {
        return true;
    }

    public void init(Context context) {
        this.context = context;
        if (getModifyTimeKey() != null) {
            lastModifyTime = new RequestSettings(context).getLong(getModifyTimeKey(), 0);
        }
    }

    protected boolean isTimeToRequest(long lastRequestTime, int updateIntervalInMs) {
        return System.currentTimeMillis() - lastRequestTime >= updateIntervalInMs;
    }

    /**
     * Starts the request on a new thread when it is enabled, has a url and is due.
     */
    public void request() {
        if (!isEnabled() || getUrl() == null) {
            return;
        }
        RequestSettings settings = new RequestSettings(context);
        if (isTimeToRequest(settings.getLong(getLastReqTimeKey(), 0),
                settings.getInt(getUpdateIntervalKey(), DEFAULT_UPDATE_INTERVAL))) {
            new Thread(new JsonPostTask(this)).start();
        }
    }

    /**
     * Calls request() on the main thread after ms milliseconds.
     */
    public void requestAfter(int ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new RequestTask(this), ms);
    }

    /**
     * Runs on the request thread. The request time is stored once the server has answered.
     */
    void post() {
        HttpURLConnection connection = null;
        try {
            JSONObject params = new JSONObject();
            params.put(RequestKeys.KEY_BRAND, BuildConfig.BRAND);
            fillRequestParams(params);

            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();

            int code = connection.getResponseCode();
            RequestSettings settings = new RequestSettings(context);
            settings.putLong(getLastReqTimeKey(), System.currentTimeMillis());
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                onUpdateChanged();
            } else if (code == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder contents = new StringBuilder();
                String line;
                while (null != (line = reader.readLine())) {
                    contents.append(line);
                }
                reader.close();
                if (contents.length() == 0) {
                    onUpdateChanged();
                    return;
                }
                JSONObject json = new JSONObject(contents.toString());
                if (getModifyTimeKey() != null) {
                    lastModifyTime = json.getLong(RequestKeys.KEY_LAST_MODIFY);
                    settings.putLong(getModifyTimeKey(), lastModifyTime);
                }
                handleResponse(json);
            }
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
