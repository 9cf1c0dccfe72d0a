/*
 * Base for screens that pass their layout id to the constructor and fill in lifecycle hooks.
 * onCreate sets the layout, then runs preInit and initViews; onStart runs loadData then startTask;
 * onStop runs saveState then releaseResources. Every instance is kept in a static list from
 * onCreate to onDestroy, so finishAll can close them all at once. Each screen reuses one Toast,
 * and onResume applies the dim setting from Preferences to the window.
 */
package com.melnovio.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.melnovio.browser.common.Preferences;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseLayoutActivity extends ActionBarActivity {

    /**
     * Set from getApplication in each onCreate, so it stays null until the first screen is
     * created.
     */
    protected static SpeedApplication application;
    private static ArrayList activities = new ArrayList();
    private int layoutResId;
    private Toast toast;

    public BaseLayoutActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void initViews();
    protected abstract void startTask();
    protected abstract void loadData();
    protected abstract void saveState();
    protected abstract void releaseResources();

    protected void preInit() {
    }

    public static void finishAll() {
        // finish only schedules destruction, so the removals in onDestroy come later and do not
        // change the list while this loop walks it.
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            ((Activity) iterator.next()).finish();
        }
    }

    protected void setFullscreenPortrait() {
        // The force-not-fullscreen flag is cleared first because it would override
        // FLAG_FULLSCREEN.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void setScreenBrightness(boolean dim) {
        if (dim) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // This overrides the brightness of this window only, at 10 of 255 (about 4 percent of
            // full), and leaves the system setting untouched.
            params.screenBrightness = 10f/255f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(params);
        }
    }

    public void showToast(String msg) {
        // One Toast per screen is reused, so a quick second call replaces the shown text instead
        // of queuing another toast.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onBackPressed() {
        cancelToast();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (SpeedApplication) getApplication();
        activities.add(this);
        setContentView(layoutResId);
        preInit();
        initViews();
        ActionBar actionBar = getSupportActionBar();
        // Zero elevation removes the action bar shadow on Lollipop and later; getSupportActionBar
        // returns null when the theme has no action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (actionBar != null) {
                actionBar.setElevation(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenBrightness(Preferences.getInstance().isScreenDimmed());
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
        startTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveState();
        releaseResources();
    }
}
