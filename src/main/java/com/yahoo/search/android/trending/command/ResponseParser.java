/*
 * Turns JSON response bodies into model objects. parseStatus reads a status code and description,
 * and it returns null instead of throwing when the input is missing or malformed. parseTrending
 * builds one TrendingTerm for each usable candidate, copies the shared title and icon from the
 * info block onto each term, and lets top-level JSON errors propagate to the caller. Both methods
 * are static and keep no state between calls.
 */
package com.yahoo.search.android.trending.command;

import android.util.Log;

import com.yahoo.search.android.trending.TrendingConfig;
import com.yahoo.search.android.trending.model.SearchStatusData;
import com.yahoo.search.android.trending.model.TermsResponse;
import com.yahoo.search.android.trending.model.TrendingTerm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static final String TAG = ResponseParser.class.getSimpleName();
    public static SearchStatusData parseStatus(final String responseStr) {
        SearchStatusData status = null;

        // A null body yields null, and so do a JSON error and a body with no status key, so
        // callers cannot tell these cases apart.
        if (responseStr == null) {
            return status;
        }

        try {
            JSONObject jsonObj = new JSONObject(responseStr);

            if (jsonObj.has("status")) {
                // getInt throws if status is not numeric, which lands in the catch and returns
                // null; optString gives an empty description when desc is absent.
                int statusCode = jsonObj.getInt("status");
                String desc = jsonObj.optString("desc");
                status = new SearchStatusData(statusCode, desc);


                if (status.getStatusEnum() == SearchStatusData.SearchStatusEnum.VALID) {
                    if (jsonObj.has("sparq")) {
                        JSONObject sparqData = jsonObj.getJSONObject("sparq");
                        sparqData.optString("appid");
                        sparqData.optString("appid_key");

                        if (jsonObj.has("boss")) {
                            JSONObject bossData = jsonObj.getJSONObject("boss");
                            bossData.optString("appid");
                            bossData.optString("appid_key");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        return status;
    }

    /**
     * Returns null for a null body, or when data or data.candidates is missing. A malformed body,
     * or an info or data field of the wrong type, throws JSONException to the caller.
     */
    public static TermsResponse parseTrending(final String responseStr) throws JSONException {

        if (responseStr != null) {
            // Title and icon stay empty unless info supplies them, and they are copied onto terms
            // only when non-empty.
            String title = "";
            String icon = "";
            String sTerm = "";
            String category = "";
            String searchLink = "";
            ArrayList trendingList = new ArrayList<>();

            JSONObject responseJSON = new JSONObject(responseStr);

            if (responseJSON.has("info")) {
                JSONObject info = responseJSON.getJSONObject("info");
                if (info.has("title")) {
                    title = info.getString("title");
                }
                if (info.has("icon")) {
                    icon = info.getString("icon");
                }
            }

            if (responseJSON.has("data")) {
                JSONObject data = responseJSON.getJSONObject("data");
                if (data.has("candidates")) {
                    JSONArray array = data.getJSONArray("candidates");
                    for (int i = 0; i < array.length(); i++) {
                        // This call sits outside the inner try, so a candidate that is not a JSON
                        // object aborts the whole parse with JSONException.
                        JSONObject termJson = array.getJSONObject(i);
                        try {
                            // Reset for each candidate so a term lacking categories or searchLink
                            // does not inherit the previous term's values. sTerm needs no reset,
                            // because getString throws when searchTerm is missing.
                            category = "";
                            searchLink = "";
                            sTerm = termJson.getString("searchTerm");
                            if (termJson.has("score")) {
                                termJson.getString("score");
                            }

                            if (termJson.has("categories")) {
                                JSONArray categoryArray = termJson.getJSONArray("categories");
                                if (categoryArray != null
                                        && categoryArray.length() > 0) {
                                    // Only the first category is kept, and an empty array leaves
                                    // category empty.
                                    category = categoryArray.getString(0);
                                }
                            }
                            if (termJson.has("searchLink")) {
                                searchLink = termJson.getString("searchLink");
                            }
                            if (TrendingConfig.DEBUG) {
                                Log.v("Trending Data", " sTerm: " + sTerm + " category: " + category);
                            }

                            final TrendingTerm trendingTerm = new TrendingTerm(sTerm, category);
                            trendingTerm.setSearchLink(searchLink);
                            if (!title.isEmpty()) {
                                trendingTerm.setTitle(title);
                            }

                            if (!icon.isEmpty()) {
                                trendingTerm.setIcon(icon);
                            }

                            trendingList.add(trendingTerm);
                        } catch (JSONException e) {
                            // The bad candidate is skipped and the loop goes on. For example,
                            // three candidates where the second lacks searchTerm give a list of
                            // two.
                            Log.e("Trending Data", "Exception parsing JSON ");
                        }
                    }
                    // If candidates exists but every entry was skipped, the list is empty rather
                    // than null.
                    return new TermsResponse(null, trendingList);
                }
            }
        }

        return null;
    }
}
