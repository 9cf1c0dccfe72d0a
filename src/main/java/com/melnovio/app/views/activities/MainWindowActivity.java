/*
 * Keeps a list of windows in step with TabManager. initViews builds the adapter over getTabs() and
 * loadData refreshes it. While registered between startTask and releaseResources, an added or
 * removed tab reloads the rows from getTabs(). Tapping a row makes its tab current through
 * TabManager, then finishes this screen.
 */
package com.melnovio.app.views.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnovio.app.BaseLayoutActivity;
import com.melnovio.browser4g.R;

/**
 * The window switcher: lists the open tabs, opens a new one and makes a tapped one current.
 */
public class MainWindowActivity extends BaseLayoutActivity implements TabListener, AdapterView.OnItemClickListener {

    TabManager tabManager;

    private MainWindowAdapter adapter;

    public MainWindowActivity() {
        super(R.layout.activity_main_window);
    }

    @Override
    protected void initViews() {
        tabManager = TabManager.getInstance(getApplicationContext());
        adapter = new MainWindowAdapter(this, tabManager.getTabs());
        ListView list = (ListView) findViewById(R.id.window_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.new_window_btn).setOnClickListener(new NewWindowClickListener(this));
    }

    @Override
    protected void loadData() {
        adapter.updateWindows(tabManager.getTabs());
    }

    @Override
    protected void startTask() {
        tabManager.addListener(this);
    }

    @Override
    protected void saveState() {
    }

    @Override
    protected void releaseResources() {
        tabManager.removeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter hands back an Object, so the row's Tab is cast before it is made current.
        tabManager.setCurrentTab((Tab) adapter.getItem(position));
        finish();
    }

    @Override
    public void onTabAdded(Tab tab) {
        adapter.updateWindows(tabManager.getTabs());
    }

    @Override
    public void onTabRemoved(Tab tab) {
        adapter.updateWindows(tabManager.getTabs());
    }

    @Override
    public void onCurrentTabChanged(Tab tab) {
        // The set of tabs is unchanged, so the rows are only redrawn, not reloaded.
        adapter.notifyDataSetChanged();
    }
}
