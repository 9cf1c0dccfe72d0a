/*
 * Checks application start under Robolectric. It first confirms that the application has started
 * MainService, enabled Preferences and loaded the eight default speed-dial tiles. It then confirms
 * that the launcher activity opens exactly one tab on the bundled home page. Finally, it walks the
 * launcher's view tree with describe and prints what is visible.
 */
package com.melnovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.app.request.GridDataSubscriber;
import com.melnovio.app.views.activities.MainActivityBase;
import com.melnovio.app.views.activities.TabManager;
import com.melnovio.browser.common.Preferences;
import com.melnovio.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * App start: SpeedApplication as Robolectric creates it from the manifest, then the
 * launcher. Also the README's start command, which prints what the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsEveryModuleAndTheLauncherShowsTheHomeTab() throws Exception {
        // The static TabManager instance is cleared by reflection before the launcher is built, so
        // the manager it uses, and its tab count, belong to this launch and not to an earlier
        // test.
        Field tabManager = TabManager.class.getDeclaredField("instance");
        tabManager.setAccessible(true);
        tabManager.set(null, null);
        SpeedApplication app = (SpeedApplication) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        assertTrue(Preferences.getInstance().isEnabled());
        // Eight is the number of default tiles, the same list SpeedDialTest calls DEFAULTS.
        assertEquals(8, GridDataSubscriber.getInstance().getGridItems().size());

        MainActivityBase launcher = Robolectric.buildActivity(MainActivityBase.class).setup().get();
        // Runs the messages the activity posted to the main looper during setup, so the tab state
        // is read after they have been handled.
        shadowOf(Looper.getMainLooper()).idle();
        TabManager tabs = TabManager.getInstance(app);
        assertEquals(1, tabs.getTabCount());
        assertEquals("file:///android_asset/speedhome.html", tabs.getCurrentTab().getBrowser().getUrl());

        StringBuilder shown = new StringBuilder("The launcher shows:\n");
        describe(launcher.getWindow().getDecorView(), "  ", shown);
        System.out.println(shown);
    }

    /**
     * Depth-first dump of the view tree. A view that is not VISIBLE is skipped together with its
     * whole subtree. A TextView shows its text, or its hint when the text is empty, and a WebView
     * adds its URL. Each level down indents two more spaces.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            out.append(" \"").append(text.length() > 0 ? text : ((TextView) view).getHint()).append('"');
        }
        if (view instanceof android.webkit.WebView) {
            out.append(' ').append(((android.webkit.WebView) view).getUrl());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
