/*
 * Static helpers shared by the trending views and the request code. They build the request query,
 * size and tint the commercial icon, convert dp to pixels, read app and network facts from a
 * Context, check colour strings and read a stream into text. The package name, version name and
 * native tag are cached in static fields the first time they are computed, so later calls return
 * that first value whatever argument they get.
 */
package com.yahoo.search.android.trending.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.yahoo.search.android.trending.R;
import com.yahoo.search.android.trending.enums.TrendingCategory;
import com.yahoo.search.android.trending.model.TrendingTerm;
import com.yahoo.search.android.trending.settings.TrendingViewSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/***
 * Utilities class for SDK modules.
 */
public class TrendingUtils {
    private static final String TAG = "Utils";
    public static final String PLATFORM_NAME = "wrapperdroid";
    private static final int PADDING_DP = 5;
    protected static final String NATIVE_PREFIX = "native_";
    protected static final String ANDROID_SUFFIX = "_android";
    /**
     * Filled by the first getNativeTag call and kept for the life of the process.
     */
    protected static String nativeTag;

    private static String cachedPackageName = null;
    private static String cachedVersionName = null;

    public static String getUserAgent() {
        // The http.agent system property holds the platform's default HTTP user agent; when it is
        // unset, an empty string is returned.
        String userAgent = System.getProperty("http.agent");
        if (null == userAgent) userAgent = "";
        return userAgent;
    }

    //Builds the commercial icon, tinted with the text color and sized from the settings.
    @NonNull
    public static Drawable getCommercialIcon(TextView view, TrendingViewSettings settings) {
        Resources res = view.getContext().getResources();
        Drawable commercial;
        // Mutated, so the tint below stays on this icon and not on every other one.
        commercial = res.getDrawable(R.drawable.ysbsdk_commercial_icon).mutate();
        int scaledWidth = dpToPx(settings.getIconWidth(), view.getContext());
        int scaledHeight = dpToPx(settings.getIconHeight(), view.getContext());
        // SRC_IN keeps the icon's shape but paints it in the view's current text colour.
        commercial.setColorFilter(view.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // line the icon would have zero size.
        commercial.setBounds(0, 0, scaledWidth, scaledHeight);
        return commercial;
    }

    public static Uri.Builder appendQueryParams(Context context, Uri.Builder builder, TrendingViewSettings settings) {
        // A null builder is returned unchanged, with nothing appended.
        if (builder != null) {

            String appID = settings.getAppId();
            String locale;
            // With no country set, the region falls back to the device locale's country. A country
            // that was set, such as "us", is sent as "US".
            if (settings.getCountry().isEmpty()) {
                locale = context.getResources().getConfiguration().locale.getCountry();
            } else {
                locale = settings.getCountry().toUpperCase();
            }
            builder.appendQueryParameter("appid", appID);
            builder.appendQueryParameter("hspart", appID);
            // appendQueryParameter adds entries rather than replacing them, so the query carries
            // two hsimp entries.
            builder.appendQueryParameter("hsimp", "yhsm-std");
            builder.appendQueryParameter("hsimp", "SSB1.0.0");
            builder.appendQueryParameter("region", locale);
            builder.appendQueryParameter("device", "smartphone");
            builder.appendQueryParameter("storeid", getPackageName(context));
            builder.appendQueryParameter("storeidver", getVersionName(context));

            String typeTag = settings.getTypeTag();
            // The type parameter is sent only for a non-empty tag.
            if (typeTag != null && !typeTag.isEmpty()) {
                builder.appendQueryParameter("type", typeTag);
            }

            // getNativeTag never returns null, so .tsrc is always appended.
            String nativeTag = TrendingUtils.getNativeTag(appID);
            if (nativeTag != null) {
                builder.appendQueryParameter(".tsrc", nativeTag);
            }
        }
        return builder;
    }

    public static void clearDrawables(TextView view, Context context, TrendingViewSettings settings) {
        // On a TrendingTermView, the overridden setCompoundDrawables swaps the null right drawable
        // for the commercial icon, so this call is what installs that icon.
        view.setCompoundDrawablePadding(dpToPx(PADDING_DP, context));
        view.setCompoundDrawables(null, null, null, null);
    }


    public static boolean isCommercial(TrendingTerm term) {
        return term.getCategory().equalsIgnoreCase(TrendingCategory.COMMERCIAL.getName());
    }

    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 30 dp at density
        // 1.5 gives 45.5, truncated to 45; at density 2.0 it gives 60.5, truncated to 60.
        return (int) (dp * density + 0.5f);
    }

    public static String getPackageName(Context context) {
        try {
            if (cachedPackageName == null) {
                // The first context's package name is cached. If the call throws, the error is
                // logged and null may be returned.
                cachedPackageName = context.getPackageName();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exeception retreiving app package name");
        }
        return cachedPackageName;
    }

    public static String getAppLabel(Context context) {
        String appLabel = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo aInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any failure, including the String cast, leaves the label empty.
            appLabel = (String) packageManager.getApplicationLabel(aInfo);
        } catch (Exception e) {
            Log.e(TAG, "Exeception retreiving app label");
        }
        return appLabel;
    }

    public static String getVersionName(Context context) {

        if (cachedVersionName == null) {
            // Falls back to "0.0.0" when the package is not found, and caches whatever result it
            // ends with.
            String versionName = "0.0.0";
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // keep the default version name
            }
            cachedVersionName = versionName;
        }
        return cachedVersionName;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getActivityName(Context context) {
        return context instanceof Activity ? ((Activity) context).getLocalClassName() : "";
    }

    public static boolean isValidColor(String color) {
        // Accepts only letters, digits and '#', a total length of 7 or 9, and a first '#' (if any)
        // at index 0 or 1. So "#FF0000" and "#80FF0000" pass, while "FF0000" fails on length.
        boolean valid = color.matches("^[#a-zA-Z0-9#]*$");
        if (valid) {
            if (color.indexOf("#") > 1) {
                valid = false;
            }
            if (color.length() != 7 && color.length() != 9) {
                valid = false;
            }
        }
        return valid;
    }
    public static String getNativeTag(String appID) {
	// Once set, the cached tag is returned even when a different appID is passed.
	if(nativeTag != null){
		return nativeTag;
	}

        // For example, an appID "MyApp" yields "native_myapp_android".
        nativeTag = NATIVE_PREFIX + appID + ANDROID_SUFFIX;
        nativeTag = nativeTag.toLowerCase();
        return nativeTag;
    }

    /**
     * Every line, including the last, gets a "\n" appended. The stream is decoded with the default
     * charset and closed after the read, also when it fails.
     */
    public static String readStream(InputStream iStream) throws IOException {
        //build a Stringbuilder
        StringBuilder buffer = new StringBuilder();
        //lets create a temp string holder
        String newLine;
        //Lets create a reader
        BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));
        //lets read line by line
        try {
            while ((newLine = reader.readLine()) != null) {
                buffer.append(newLine + "\n");
            }
        } finally {
            reader.close();
        }
        return buffer.toString();
    }
}
