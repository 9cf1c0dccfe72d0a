/*
 * Drives SearchActivity. Typing fetches engine suggestions after a 200 ms wait, an empty field
 * shows history chips, row and go clicks finish the activity with a result URL, and the engine
 * picker switches engines. The main looper clock is moved by hand with idle. Answers that arrive
 * on background threads are waited for by polling in assertRows and settle. start destroys any
 * earlier screen first so that one activity at a time owns the popups, and the engine is set by
 * name before each test and reset after.
 */
package com.melnovio.app.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnovio.browser.common.Preferences;
import com.melnovio.browser4g.R;
import com.melnovio.suggestion.SearchEngineManager;
import com.melnovio.suggestion.SearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen, driven through SearchActivity against the stand-in
 * suggestion server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Controllers of every screen opened by start, kept so destroyStarted can take each one
     * through pause, stop and destroy.
     */
    private final List<ActivityController<SearchActivity>> started = new ArrayList<>();

    @Before
    public void useGoogle() {
        SearchEngineManager.getInstance().setEngine("Google");
    }

    @After
    public void destroyAndRestoreEngine() {
        destroyStarted();
        SearchEngineManager.getInstance().setEngine("Yahoo");
    }

    @Test
    public void typingShowsEngineSuggestionsAfterTheWaitAndClearingShowsHistory() throws Exception {
        SearchHistory.getInstance().saveSearch("coffee");
        SearchActivity a = start();
        a.searchEditText.setText("wea");
        // While the field has text, go shows and clear hides; once the field is empty, this is
        // reversed.
        assertEquals(View.VISIBLE, a.goButton.getVisibility());
        assertEquals(View.GONE, a.clearButton.getVisibility());
        // Moves the clock past the 200 ms wait so the request is sent. assertRows then polls until
        // the answer is shown.
        idle(200);
        assertRows("weather", "weather tomorrow");

        // "ban" is replaced within 200 ms; "bo" is not asked for before its own 200 ms.
        a.searchEditText.setText("ban");
        idle(150);
        a.searchEditText.setText("bo");
        idle(150);
        // By now "bo" has waited only 150 ms, so after a second of settling the rows must still be
        // the old ones.
        settle();
        assertEquals(Arrays.asList("weather", "weather tomorrow"), rows());
        // 150 plus 50 completes the 200 ms wait for "bo", so its request goes out now.
        idle(50);
        assertRows("book", "bookmark");

        PopupWindow suggestions = popup();
        // Emptying the field closes the suggestion popup and opens a different popup for history.
        // That is why the latest popup must not be the one saved above.
        a.searchEditText.setText("");
        idle(0);
        assertFalse(suggestions.isShowing());
        assertFalse(a.suggestionController.isPopupShowing());
        assertTrue(popup() != suggestions && popup().isShowing());
        assertEquals("coffee", chip(0).getText().toString());
        assertEquals(View.GONE, a.goButton.getVisibility());
        assertEquals(View.VISIBLE, a.clearButton.getVisibility());
    }

    @Test
    public void rowClickSubmitsItAndPickOnlyFillsTheField() throws Exception {
        SearchActivity a = start();
        a.searchEditText.setText("wea");
        idle(200);
        assertRows("weather", "weather tomorrow");
        // The pick button copies the row's text into the query without finishing the screen.
        row(0).findViewById(R.id.suggestion_pick_button).performClick();
        assertEquals("weather", a.mSearchView.getQuery().toString());
        assertFalse(a.isFinishing());
        row(1).performClick();
        assertFalse(a.suggestionController.isPopupShowing());
        // Spaces in the chosen row become "+" in the result URL.
        assertEquals("https://www.google.com.hk/search?q=weather+tomorrow", result(a));
    }

    @Test
    public void goSubmitsTheFieldAndHistoryChipsResubmit() {
        SearchActivity a = start();
        // Go with an empty field does nothing, so the screen stays open.
        a.goButton.performClick();
        assertFalse(a.isFinishing());
        a.searchEditText.setText("weather today");
        a.goButton.performClick();
        assertEquals("https://www.google.com.hk/search?q=weather+today", result(a));
        // A bare domain gets an http scheme added, a URL that already has a scheme is returned
        // unchanged, and neither is added to history.
        assertEquals("http://example.com", go("example.com"));
        assertEquals("https://a.b", go("https://a.b"));
        assertEquals(Arrays.asList("weather today"), SearchHistory.getInstance().getKeywords());

        SearchActivity b = start();
        assertEquals("weather today", chip(0).getText().toString());
        ((View) chip(0).getParent()).performClick();
        assertEquals("https://www.google.com.hk/search?q=weather+today", result(b));

        SearchActivity c = start();
        // Clear on an empty field cancels: RESULT_CANCELED with no result intent.
        c.clearButton.performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());
    }

    @Test
    public void enginePickerSwitchesEngineIconAndSuggestionSource() throws Exception {
        SearchActivity a = start();
        // Returns the engine names in picker order, with "*" after the current one, then picks row
        // 1.
        assertEquals("Google* Bing Yahoo Ask YouTube Baidu", pickEngine(a, 1));
        assertEquals("Bing", SearchEngineManager.getInstance().getCurrentEngine().getID());
        assertEquals(R.drawable.ic_search_bing, shadowOf(a.searchButton.getDrawable()).getCreatedFromResId());
        assertEquals("Bing", Preferences.getInstance().getString("spd_search_engine", null));
        assertEquals("https://www.bing.com/search?q=weather", go("weather"));

        SearchActivity b = start();
        // The earlier pick is kept, and picking row 5 still yields suggestions for "wea".
        assertEquals("Google Bing* Yahoo Ask YouTube Baidu", pickEngine(b, 5));
        b.searchEditText.setText("wea");
        idle(200);
        assertRows("weather", "weather tomorrow");
    }

    /** One search screen at a time: the previous one is gone before the next opens. */
    private SearchActivity start() {
        destroyStarted();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        started.add(c);
        idle(0);
        return c.get();
    }

    /** Queued posts run first, as on a device, where the destroy message comes after them. */
    private void destroyStarted() {
        idle(0);
        for (ActivityController<SearchActivity> c : started) {
            // Lifecycle steps run in the order a device would use before destroy.
            c.pause().stop().destroy();
        }
        started.clear();
    }

    private String go(String query) {
        SearchActivity a = start();
        a.searchEditText.setText(query);
        a.goButton.performClick();
        return result(a);
    }

    private static String result(SearchActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Asserts the screen finished with RESULT_OK, then returns the URL it passed back.
        return shadowOf(a).getResultIntent().getStringExtra(SearchActivity.EXTRA_URL);
    }

    /** Opens the picker, lists its rows ("*" marks the checked one) and clicks row which. */
    private static String pickEngine(SearchActivity a, int which) {
        a.searchButton.performClick();
        idle(0);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, so they exist without the dialog being laid out.
            View v = list.getAdapter().getView(i, null, list);
            names.append(i > 0 ? " " : "").append(((TextView) v.findViewById(R.id.search_engine_title)).getText())
                    .append(v.findViewById(R.id.search_engine_selected).getVisibility() == View.VISIBLE ? "*" : "");
        }
        // The click goes to the same adapter view with its position, as a tap would.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle(0);
        return names.toString();
    }

    private static PopupWindow popup() {
        // The popup most recently shown by the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static TextView chip(int i) {
        ViewGroup rows = (ViewGroup) popup().getContentView().findViewById(R.id.keyword_history_container);
        // Chips are the children of the first row inside the history container, and i picks a chip
        // within that row.
        return (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(i).findViewById(R.id.keyword);
    }

    private static View row(int i) {
        ListView list = (ListView) popup().getContentView().findViewById(R.id.suggestion_list);
        // Builds row i from the adapter rather than from laid-out children, so the list needs no
        // layout.
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = (ListView) popup().getContentView().findViewById(R.id.suggestion_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) row(i).findViewById(R.id.suggestion_string)).getText().toString());
        }
        return rows;
    }

    private static void assertRows(String... expected) throws InterruptedException {
        List<String> want = Arrays.asList(expected);
        // Up to 200 tries of 50 ms each, running due main-looper tasks between tries.
        for (int i = 0; i < 200 && !rows().equals(want); i++) {
            idle(0);
            Thread.sleep(50);
        }
        assertEquals(want, rows());
    }

    /** Gives any answer already asked for a second to arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give about one second.
        for (int i = 0; i < 20; i++) {
            idle(0);
            Thread.sleep(50);
        }
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs the tasks that come due; with 0 only the
        // tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
