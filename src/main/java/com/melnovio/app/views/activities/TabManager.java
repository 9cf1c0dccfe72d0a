/*
 * Keeps the ordered list of open tabs, which tab is current, and a stored screenshot, as a
 * process-wide singleton. openTab inflates a Browser, wraps it in a Tab and places it according to
 * TabOptions. closeTab and closeAllTabs destroy the browser and pick the next current tab. Each
 * change to the list or to the current tab is reported to the registered TabListeners, in the
 * order they were added, after the change is made.
 */
package com.melnovio.app.views.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.melnovio.browser.Browser;
import com.melnovio.browser4g.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TabManager {

    private Context mContext;

    /**
     * Created on the first getInstance call. The context given then is kept for inflating
     * browsers, and later context arguments are ignored.
     */
    private static TabManager instance;

    /**
     * The constructor copies this into maxWindows; nothing in this class changes that value
     * afterwards.
     */
    public static final int MAX_WINDOWS = 6;

    private int maxWindows;

    /**
     * A raw list of Tab objects. Its order is the tab order that openTab and closeTab work with.
     */
    private ArrayList tabs = new ArrayList();

    private Tab currentTab;

    private ArrayList listeners = new ArrayList();

    /**
     * Only stored and returned, through setScreenshot and getScreenshot; nothing else in this
     * class reads it.
     */
    private Bitmap screenshot;

    private TabManager() {

    }

    private TabManager(Context context) {
        mContext = context;
        maxWindows = MAX_WINDOWS;
    }

    private void insertTab(int index, Tab tab) {
        tabs.add(index, tab);
        notifyTabAdded(tab);
    }

    public static TabManager getInstance(Context context) {
        if (instance == null) {
            instance = new TabManager(context);
        }
        return instance;
    }

    private void addTab(Tab tab) {
        tabs.add(tab);
        notifyTabAdded(tab);
    }

    private void notifyTabAdded(Tab tab) {
        int size = listeners.size();
        for (int x = 0; x < size; x++) {
            ((TabListener) listeners.get(x)).onTabAdded(tab);
        }
    }

    private void notifyTabRemoved(Tab tab) {
        int size = listeners.size();
        for (int x = 0; x < size; x++) {
            ((TabListener) listeners.get(x)).onTabRemoved(tab);
        }
    }

    private void notifyCurrentTabChanged(Tab tab) {
        int size = listeners.size();
        for (int x = 0; x < size; x++) {
            ((TabListener) listeners.get(x)).onCurrentTabChanged(tab);
        }
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    public int getMaxWindows() {
        return maxWindows;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    /**
     * Returns a shallow copy, so callers can iterate over it while tabs open or close.
     */
    public ArrayList getTabs() {
        return new ArrayList(tabs);
    }

    public synchronized void closeAllTabs() {
        Iterator i = tabs.iterator();
        while (i.hasNext()) {
            Tab tab = (Tab) i.next();
            // Removing through the iterator avoids ConcurrentModificationException. As in
            // closeTab, the browser is destroyed. Listeners are notified per tab, then the current
            // tab becomes null.
            i.remove();
            tab.getBrowser().destroy();
            notifyTabRemoved(tab);
        }
        // This runs after the loop, so listeners see every removal before the current tab becomes
        // null.
        setCurrentTab(null);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Placement example: with tabs [A, B, C] and B current, addToEnd false inserts at index 2,
     * right after B. With no current tab, indexOf gives -1, so the new tab goes to index 0.
     */
    public synchronized Tab openTab(String url, TabOptions options) {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Browser b = (Browser) inflate.inflate(R.layout.browser_layout, null);
        // The page starts loading before the tab is in the list and before listeners hear of it.
        b.loadUrl(url);

        Tab tab = new Tab(b);

        if (options.addToEnd) {
            addTab(tab);
        } else {
            insertTab(tabs.indexOf(currentTab) + 1, tab);
        }

        // With makeCurrent false, the current tab stays as it is.
        if (options.makeCurrent) {
            setCurrentTab(tab);
        }

        return tab;

    }

    /**
     * The screenshot is set after openTab, so listeners notified inside openTab see the tab
     * without it.
     */
    public synchronized Tab openTabWithScreenshot(String url, TabOptions options, Bitmap map) {

        Tab tab = openTab(url, options);
        tab.setScreenshot(map);
        return tab;
    }

    /**
     * Duplicates are ignored, so each listener hears each event once.
     */
    public synchronized void addListener(TabListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(TabListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * A tab not in the list is ignored. Example: from [A, B, C], closing current B at index 1
     * leaves [A, C], and C becomes current. Closing current C at index 2 leaves [A, B], and since
     * the index equals the new size, B becomes current. Closing a tab that is not current keeps
     * the current one.
     */
    public synchronized void closeTab(Tab tab) {
        if (tabs.contains(tab)) {
            int index = tabs.indexOf(tab);
            tabs.remove(index);
            tab.getBrowser().destroy();

            // When the last tab is gone, there is no current tab.
            if (tabs.size() == 0) {
                setCurrentTab(null);
            } else {
                if (currentTab == tab) {
                    if (index == 0) {
                        setCurrentTab((Tab) tabs.get(0));
                    } else {
                        if (index == tabs.size()) {
                            setCurrentTab((Tab) tabs.get(index - 1));
                        } else {
                            setCurrentTab((Tab) tabs.get(index));
                        }
                    }
                }
            }
            // This is sent after the new current tab is announced, so listeners get the change
            // before the removal.
            notifyTabRemoved(tab);
        }
    }

    /**
     * A tab that is not in the list is ignored, while null is accepted and clears the current tab.
     * Listeners are told even when the tab was already current.
     */
    public void setCurrentTab(Tab tab) {
        if (tabs.contains(tab) || tab == null) {
            currentTab = tab;
            notifyCurrentTabChanged(tab);
        }
    }

    public void findTabByUrl(String url) {
        if (tabs.size() != 0) {
            for (int i = 0; i < tabs.size(); i++) {
                Tab tab = (Tab) tabs.get(i);
                if (tab.getBrowser().matchesUrl(url)) {
                    break;
                }
            }
        }
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

}
