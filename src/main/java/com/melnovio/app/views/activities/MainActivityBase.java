/*
 * Ties the launcher screen to TabManager. initViews fetches the manager and wires the three
 * buttons, and loadData makes sure a tab exists and puts the current tab's browser in the
 * container. Between startTask and releaseResources, a current-tab change swaps that browser. A
 * search result loads into the current tab, and opening the window list first captures a
 * screenshot of the page.
 */
package com.melnovio.app.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.app.BaseLayoutActivity;
import com.melnovio.browser.Browser;
import com.melnovio.browser4g.R;

/**
 * The launcher: shows the current tab's page under an address bar that opens SearchActivity, a
 * windows button that opens the window list and a speed-dial button.
 */
public class MainActivityBase extends BaseLayoutActivity implements TabListener, View.OnClickListener {

    /**
     * Opened in the first tab when none exist, and compared in takeScreenshot to decide whether
     * the shot also goes to TabManager.
     */
    static final String HOME_PAGE = "file:///android_asset/speedhome.html";

    private static final int REQUEST_SEARCH = 1;

    private TabManager tabManager;

    private ViewGroup browserContainer;

    public MainActivityBase() {
        super(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        tabManager = TabManager.getInstance(getApplicationContext());
        browserContainer = (ViewGroup) findViewById(R.id.browser_container);
        findViewById(R.id.address_bar).setOnClickListener(this);
        findViewById(R.id.windows_btn).setOnClickListener(this);
        findViewById(R.id.speed_dial_btn).setOnClickListener(this);
    }

    /**
     * A new home tab is opened when every window was closed.
     */
    @Override
    protected void loadData() {
        if (tabManager.getTabCount() == 0) {
            tabManager.openTab(HOME_PAGE, new TabOptions());
        }
        showTab(tabManager.getCurrentTab());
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

    private void showTab(Tab tab) {
        // Empties the container first so that only one browser is shown; a null tab leaves it
        // empty.
        browserContainer.removeAllViews();
        if (tab != null) {
            Browser browser = tab.getBrowser();
            // Android lets a view have only one parent, and addView throws IllegalStateException
            // if the browser is still attached elsewhere.
            if (browser.getParent() != null) {
                ((ViewGroup) browser.getParent()).removeView(browser);
            }
            browserContainer.addView(browser);
        }
    }

    /**
     * Draws the current page into the tab's screenshot; the home page's one is also kept by
     * TabManager for new windows.
     */
    private void takeScreenshot() {
        Tab tab = tabManager.getCurrentTab();
        Browser browser = tab.getBrowser();
        // createBitmap rejects a width or height of 0, as before layout, so a 0x0 browser gives a
        // 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, browser.getWidth()), Math.max(1, browser.getHeight()),
                Bitmap.Config.ARGB_8888);
        browser.draw(new Canvas(bitmap));
        tab.setScreenshot(bitmap);
        if (browser.matchesUrl(HOME_PAGE)) {
            tabManager.setScreenshot(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_bar) {
            startActivityForResult(new Intent(this, SearchActivity.class), REQUEST_SEARCH);
        } else if (v.getId() == R.id.windows_btn) {
            // Captured before the window list starts, so that list shows this page as it was left.
            takeScreenshot();
            startActivity(new Intent(this, MainWindowActivity.class));
        } else if (v.getId() == R.id.speed_dial_btn) {
            startActivity(new Intent(this, SelectableListActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or a missing intent leaves the page unchanged.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            tabManager.getCurrentTab().getBrowser().loadUrl(data.getStringExtra(SearchActivity.EXTRA_URL));
        }
    }

    /**
     * Adding or removing a tab changes nothing shown here; only onCurrentTabChanged swaps the
     * browser.
     */
    @Override
    public void onTabAdded(Tab tab) {
    }

    @Override
    public void onTabRemoved(Tab tab) {
    }

    @Override
    public void onCurrentTabChanged(Tab tab) {
        showTab(tab);
    }
}
