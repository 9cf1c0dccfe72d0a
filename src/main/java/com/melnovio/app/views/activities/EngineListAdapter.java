package com.melnovio.app.views.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.browser4g.R;
import com.melnovio.suggestion.SearchEngineManager;

/**
 * 
 * Adapter listing the search engines the user can pick from
 * 
 */
class EngineListAdapter extends BaseAdapter {

    private Context mContext;

    final SearchActivity activity;

    /**
     * Takes the activity for colours and a Context for inflation; SearchActivity passes itself for
     * both.
     */
    public EngineListAdapter(final SearchActivity searchActivity, Context context) {
        super();
        activity = searchActivity;
        mContext = context;
    }

    /**
     * Gets SearchEngine item at a specified position
     */
    public SearchEngine getEngine(int position) {
        return (SearchEngine) SearchActivity.SEARCH_ENGINES.get(position);
    }

    /**
     * Gets total number of search engines
     */
    @Override
    public int getCount() {
        return SearchActivity.SEARCH_ENGINES.size();
    }

    /**
     * Gets a SearchEngine item
     */
    @Override
    public Object getItem(int position) {
        return getEngine(position);
    }

    /**
     * Uses the icon resource of the SearchEngine item at a specific position as its id
     */
    @Override
    public long getItemId(int position) {
        // Icon resource ids double as item ids, so ids stay unique only while each engine has its
        // own icon.
        return ((SearchEngine) SearchActivity.SEARCH_ENGINES.get(position)).iconRes;
    }

    /**
     * Retrieves the view from the search engine item
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        SearchEngine entry = getEngine(position);
        ImageView image;

        if (v == null) {
            // Rows are inflated without a parent, so root layout params from the item layout are
            // not applied.
            v = LayoutInflater.from(mContext).inflate(R.layout.search_engine_item_view, null);
        }

        // The current engine's row shows the check mark and accent colour. Other rows reset both,
        // because recycled rows may still carry them.
        boolean check = entry.engineName.equals(SearchEngineManager.getInstance().getCurrentEngine().getID());
        image = (ImageView) v.findViewById(R.id.search_engine_icon);
        image.setImageResource(entry.iconRes);

        TextView textView = (TextView) v.findViewById(R.id.search_engine_title);
        textView.setText(entry.engineName);

        image = (ImageView) v.findViewById(R.id.search_engine_selected);
        if (check) {
            image.setVisibility(View.VISIBLE);
            textView.setTextColor(activity.getResources().getColor(R.color.main_color_2));
        } else {
            image.setVisibility(View.GONE);
            textView.setTextColor(mContext.getResources().getColor(android.R.color.primary_text_light));
        }

        return v;
    }
}
