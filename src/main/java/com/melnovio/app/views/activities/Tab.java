package com.melnovio.app.views.activities;

import android.graphics.Bitmap;

import com.melnovio.browser.Browser;

/**
 * One window: its browser view and the screenshot the window list shows for it.
 */
public class Tab {

    private final Browser browser;

    private Bitmap screenshot;

    public Tab(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }
}
