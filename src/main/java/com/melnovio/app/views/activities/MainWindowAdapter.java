/*
 * Backs the open-windows list, where each row shows a tab's title, screenshot and close button,
 * with the current tab highlighted. The adapter keeps its own copy of the tab list, taken in the
 * constructor and replaced in updateWindows, so rows change only when that method is called. Every
 * overridden and public method synchronizes on the adapter, so a refresh cannot interleave with
 * binding a row.
 */
package com.melnovio.app.views.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.browser4g.R;
import com.melnovio.search.Logger;

import java.util.ArrayList;

public class MainWindowAdapter extends BaseAdapter {

    private static final String TAG = "MainWindowAdapter";

    /**
     * This is a copy of the tabs: the list passed in is not kept, so later changes to that list
     * are not seen here.
     */
    private ArrayList windows = new ArrayList();

    Context mContext;

    public MainWindowAdapter(Context context, ArrayList tabs) {
        this.mContext = context;
        windows.addAll(tabs);
    }

    @Override
    public synchronized int getCount() {
        Logger.log(TAG, "getCount mWindows: size" + windows.size());
        return windows.size();
    }

    @Override
    public synchronized Object getItem(int position) {
        Logger.log(TAG, "getItem mWindows: position" + position + ", mWindows size:"
                + windows.size());
        // A position past the end yields null instead of throwing.
        return (position < windows.size()) ? windows.get(position) : null;
    }

    @Override
    public synchronized long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        Logger.log(TAG, "getView position:" + position);
        Tab tab = (Tab) getItem(position);
        // When there is no tab at this position, convertView is returned as passed in, which may
        // be null.
        if (tab == null) {
            Logger.log(TAG, "null!!!!!!!!!!!!!!!!!!!!!!!!1");
        } else {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.window_list_item, parent, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.title);
            String titleUrl = tab.getBrowser().getOriginalUrl();

            //for main window
            if (titleUrl.equals(MainActivityBase.HOME_PAGE)) {
                title.setText(R.string.window_item_title_main);
            } else {
                String windowTitle = tab.getBrowser().getTitle();
                if (windowTitle.equals("speedhome.html")) {
                    title.setText(titleUrl);
                } else {
                    title.setText(windowTitle);
                }
            }

            // The tab is compared by reference against TabManager's current tab.
            if (tab == TabManager.getInstance(mContext).getCurrentTab()) {
                title.setBackgroundResource(R.color.window_item_background_current);
            } else {
                title.setBackgroundResource(R.color.window_item_background_normal);
            }

            ImageView shot = (ImageView) convertView.findViewById(R.id.screenshot);
            shot.setImageBitmap(tab.getScreenshot());

            View close = convertView.findViewById(R.id.close_btn);
            // A new close listener is set on every bind, so a recycled row closes the tab it now
            // shows rather than an earlier one.
            close.setOnClickListener(new WindowCloseClickListener(this, tab));
        }
        return convertView;
    }

    /**
     * Replaces the whole copy and then asks the list to rebind its rows.
     */
    public synchronized void updateWindows(ArrayList tabs) {
        windows.clear();
        windows.addAll(tabs);
        notifyDataSetChanged();
        Logger.log(TAG, "update mWindows: size" + windows.size());
    }

}
