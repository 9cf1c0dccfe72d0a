/*
 * Tests tab windows through MainActivityBase and MainWindowActivity. Before each test,
 * TabManager's static instance is cleared by reflection and a launcher is set up, so the launcher
 * opens one fresh first tab. openWindowList clicks the windows button and builds
 * MainWindowActivity from the recorded intent, because Robolectric records started activities
 * rather than launching them. rows lays the list out so its row views exist.
 */
package com.melnovio.app.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.browser4g.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The window list through MainActivityBase and MainWindowActivity as Robolectric creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {

    /**
     * The bundled home page that new windows open on.
     */
    private static final String HOME = "file:///android_asset/speedhome.html";

    private ActivityController<MainActivityBase> launcher;

    private TabManager tabs;

    @Before
    public void startLauncher() throws Exception {
        Field instance = TabManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        launcher = Robolectric.buildActivity(MainActivityBase.class).setup();
        tabs = TabManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private MainWindowActivity openWindowList() {
        launcher.get().findViewById(R.id.windows_btn).performClick();
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        // Running the main looper afterwards lets anything the window list posted during setup
        // complete.
        ActivityController<MainWindowActivity> list = Robolectric.buildActivity(MainWindowActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return list.get();
    }

    private static ListView rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.window_list);
        // Without a measure and layout pass the ListView has no child views. A 480 by 2000 area is
        // tall enough for every row to get a child.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void searchResultOpensInTheCurrentTab() {
        launcher.get().findViewById(R.id.address_bar).performClick();
        // The address bar starts the search screen for a result. The test reads the recorded
        // request and feeds a reply back below.
        Intent search = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        // A RESULT_OK reply with EXTRA_URL is loaded in the current tab, not in a new one.
        shadowOf(launcher.get()).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra(SearchActivity.EXTRA_URL, "https://www.bing.com/search?q=news"));
        assertEquals("https://www.bing.com/search?q=news", tabs.getCurrentTab().getBrowser().getUrl());
    }

    @Test
    public void newWindowOpensOnTheHomePageUpToSix() {
        Tab first = tabs.getCurrentTab();
        MainWindowActivity windows = openWindowList();
        // Opening the window list captures the current tab's screenshot, and the manager returns
        // that same object.
        assertNotNull(first.getScreenshot());
        assertSame(first.getScreenshot(), tabs.getScreenshot());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.window_item_title_main),
                ((TextView) rows(windows).getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A new window opens on the home page, becomes current, shares the manager's screenshot
        // and closes the list.
        windows.findViewById(R.id.new_window_btn).performClick();
        assertEquals(2, tabs.getTabCount());
        Tab second = tabs.getCurrentTab();
        assertEquals(HOME, second.getBrowser().getUrl());
        assertSame(tabs.getScreenshot(), second.getScreenshot());
        assertTrue(windows.isFinishing());

        // Fills up to MAX_WINDOWS so that one more new window is refused with a toast and the
        // count stays the same.
        while (tabs.getTabCount() < TabManager.MAX_WINDOWS) {
            tabs.openTab(HOME, new TabOptions());
        }
        MainWindowActivity full = openWindowList();
        full.findViewById(R.id.new_window_btn).performClick();
        assertEquals(TabManager.MAX_WINDOWS, tabs.getTabCount());
        assertEquals(full.getString(R.string.max_window_limited), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingWindowsFromTheList() {
        Tab first = tabs.getCurrentTab();
        Tab second = tabs.openTab(HOME, new TabOptions());
        Tab third = tabs.openTab(HOME, new TabOptions());
        tabs.setCurrentTab(second);
        MainWindowActivity windows = openWindowList();

        // Row 1 is the current second tab; closing it makes the following tab, third, current.
        rows(windows).getChildAt(1).findViewById(R.id.close_btn).performClick();
        assertEquals(2, tabs.getTabCount());
        assertSame(third, tabs.getCurrentTab());
        assertEquals(2, rows(windows).getAdapter().getCount());

        // Row 1 is now third, and closing it moves current back to first.
        rows(windows).getChildAt(1).findViewById(R.id.close_btn).performClick();
        assertSame(first, tabs.getCurrentTab());
        rows(windows).getChildAt(0).findViewById(R.id.close_btn).performClick();
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, rows(windows).getAdapter().getCount());

        // Restarting the launcher with no tabs left opens one new tab on the home page.
        launcher.pause().stop().restart().start().resume();
        assertEquals(1, tabs.getTabCount());
        assertEquals(HOME, tabs.getCurrentTab().getBrowser().getUrl());

        Tab last = tabs.getCurrentTab();
        tabs.closeAllTabs();
        assertEquals(0, tabs.getTabCount());
        // Closing all tabs destroys each browser, including the last current one.
        assertTrue(shadowOf(last.getBrowser()).wasDestroyCalled());
    }

    @Test
    public void tappingAWindowMakesItCurrentOnTheMainScreen() {
        Tab first = tabs.getCurrentTab();
        // The second tab opens while first stays current, as the next assertion shows.
        Tab second = tabs.openTab(HOME, new TabOptions(true, false));
        assertSame(first, tabs.getCurrentTab());
        // The launcher is paused and stopped, as when the window list covers it.
        launcher.pause().stop();
        MainWindowActivity windows = openWindowList();

        ListView list = rows(windows);
        // Tapping row 1 makes second current and finishes the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertSame(second, tabs.getCurrentTab());
        assertTrue(windows.isFinishing());
        // On resume the launcher puts the current tab's browser as the first child of its
        // container.
        launcher.restart().start().resume();
        assertSame(second.getBrowser(),
                ((android.view.ViewGroup) launcher.get().findViewById(R.id.browser_container)).getChildAt(0));
    }
}
