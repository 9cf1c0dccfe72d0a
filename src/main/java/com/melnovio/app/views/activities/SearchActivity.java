/*
 * Hosts a search bar in the action bar where the user types a query or URL, gets history
 * suggestions and may switch search engine. The activity then finishes with the resulting URL as
 * its result. onCreate builds the bar and wires up the package's listener classes, which call back
 * into the package-visible fields and methods here. Suggestions come from the SearchHistory
 * singleton, which is attached in onCreate and torn down in onDestroy. The go button, keyboard
 * submit and suggestion clicks all end in submitQuery, which turns the text into a URL and hands
 * it to returnResult.
 */
package com.melnovio.app.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.analytics.AnalyticsManager;
import com.melnovio.app.BaseLayoutActivity;
import com.melnovio.browser4g.R;
import com.melnovio.search.UrlUtils;
import com.melnovio.suggestion.SearchEngineManager;
import com.melnovio.suggestion.SearchHistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides user with a nice search interface.
 * 
 */
public class SearchActivity extends BaseLayoutActivity {

    private static final String TAG = "SearchActivity";

    /** Extra containing a string that should be used as the query by default */
    public static final String EXTRA_SUBMIT_QUERY = "extra_submit_query";

    public static final String EXTRA_URL = "url";

    /**
     * Holds the engines offered in the picker and is filled once in the static block. The list
     * order fixes each engine's row position in the dialog and in EngineDialogClickListener.
     */
    static final List SEARCH_ENGINES = new ArrayList();

    private ActionBar mActionBar;

    ImageButton clearButton;

    ImageButton goButton;

    /**
     * One adapter serves every showEngineDialog call. Each time it binds rows, it reads the
     * current selection from SearchEngineManager.
     */
    EngineListAdapter engineAdapter;

    /**
     * Set in initSuggestions and cleared to null in onDestroy. SearchQueryListener and
     * SearchSuggestionListener read it through this field.
     */
    SearchHistory suggestionController;

    ImageView searchButton;

    EditText searchEditText;

    SearchView mSearchView;

    private InputMethodManager inputMethodManager;

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void startTask() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void saveState() {

    }

    /**
     * Dismisses the popup, detaches the search view and shuts the controller down before
     * super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        suggestionController.dismissPopup();
        suggestionController.detach();
        suggestionController.shutdown();
        suggestionController = null;

        super.onDestroy();
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Does nothing when the input service is missing or no view has focus. Otherwise it hides the
     * keyboard and clears the search view's focus.
     */
    void hideKeyboard() {
        if (inputMethodManager != null) {
            View currentView = getCurrentFocus();
            if (currentView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                mSearchView.clearFocus();
            }
        }
    }

    /**
     * Attaches the shared SearchHistory to this search view, with a listener that routes picks and
     * clicks back to this activity, and then starts it.
     */
    private void initSuggestions() {
        suggestionController = SearchHistory.getInstance();
        suggestionController.attach(mSearchView, new SearchSuggestionListener(this));
        suggestionController.start();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The theme must supply an action bar; a null here would fail on the next call.
        mActionBar = getSupportActionBar();

        // Only the custom view is shown, with no title or home icon.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        
        View customSearchView = li.inflate(R.layout.search_bar, null);

        clearButton = (ImageButton) customSearchView.findViewById(R.id.action_btn_close);

        clearButton.setOnClickListener(new ClearButtonClickListener(this));

        goButton = (ImageButton) customSearchView.findViewById(R.id.action_btn_go);
        goButton.setOnClickListener(new GoButtonClickListener(this));

        engineAdapter = new EngineListAdapter(this, this);

        searchButton = (ImageView) customSearchView.findViewById(R.id.action_btn_search);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        // Sets the icon for the engine that is current at start. EngineDialogClickListener calls
        // this again after a change.
        updateEngineIcon(searchButton);

        mSearchView = (SearchView) customSearchView.findViewById(R.id.search_view);
        // search_close_btn, search_plate, search_mag_icon and search_src_text are ids inside the
        // support SearchView's own layout, so the styling below depends on that library's view
        // tree.
        ImageView closeBtn = (ImageView) (mSearchView.findViewById(R.id.search_close_btn));
        closeBtn.setImageResource(R.drawable.ic_close_white_24dp);

        mSearchView.findViewById(R.id.search_plate).setBackgroundResource(
                R.drawable.bg_edit_text_default);
        ImageView icon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        // A width and height of zero hide the magnifier icon while keeping it in the layout.
        icon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        searchEditText = (EditText) mSearchView.findViewById(R.id.search_src_text);

        searchEditText.setBackgroundResource(R.drawable.textline_contact_bg);
        searchEditText.setTextColor(getResources().getColor(R.color.url_text_field_text_color));
        // swap the cursor drawable through reflection, there is no public setter for it
        try {
            // If the field is missing or blocked, the exception is swallowed and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, R.drawable.search_edittext_cursor);
        } catch (Exception ignored) {
        }
        // The hint text is wrapped in a font tag so that Html.fromHtml renders it white.
        mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"
                + getResources().getString(R.string.url_text_field_hint)
                + "</font>"));

        // The view starts expanded rather than iconified, so the text field shows at once.
        mSearchView.setIconified(false);
        mSearchView.onActionViewExpanded();
        mSearchView.setOnCloseListener(new SearchCloseListener(this));
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        mActionBar.setCustomView(customSearchView);
        ((Toolbar) mActionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
        // Sets the first go/clear button state just before the bar is first drawn.
        customSearchView.getViewTreeObserver().addOnPreDrawListener(
                new SearchPreDrawListener(this, customSearchView));

        // This sets suggestionController, which the query listener's callbacks use. It is in place
        // before onResume can post a query that fires those callbacks.
        initSuggestions();

        // Shows the keyboard on entry and resizes the window around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchEditText.setHint("");
        searchEditText.setHintTextColor(getResources().getColor(R.color.abc_background_cache_hint_selector_material_light));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A query passed in the starting intent is posted to the view's queue, so it is applied
        // after layout. The intent keeps the extra, so it is applied again on every resume.
        String submitQuery = getIntent().getStringExtra(EXTRA_SUBMIT_QUERY);
        if (submitQuery != null) {
            mSearchView.post(new SetQueryRunnable(this, submitQuery));
        }
        AnalyticsManager.getInstance().onActivityResumed(this);
    }

    final void submitQuery(String query) {
        AnalyticsManager.getInstance().logEngineUse(
                SearchEngineManager.getInstance().getCurrentEngine().getID());
        if (!UrlUtils.isUrl(query)) {
            // save search string if it is a query
            SearchHistory.getInstance().saveSearch(query);
            // convert query to url
            returnResult(SearchHistory.toUrl(query));
        } else {
            // add schema if needed
            if (!query.startsWith("http://") && !query.startsWith("https://")) {
                returnResult("http://" + query);
            } else {
                // return resulting url
                returnResult(query);
            }
        }
        // This runs after returnResult has called finish. finish does not end this method, so the
        // keyboard is still hidden.
        hideKeyboard();
    }

    /**
     * Finish the activity and go to the selected URL
     */
    private void returnResult(String url) {
        // Only the intent's EXTRA_URL matters here: it travels back through setResult to whichever
        // activity started this one for a result.
        Intent intent = new Intent(SearchActivity.this, MainActivityBase.class);
        intent.putExtra(EXTRA_URL, url);
        setResult(RESULT_OK, intent);
        finish();
        // Zero for both animations makes the close instant.
        overridePendingTransition(0, 0);
    }

    final void showEngineDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(SearchActivity.this);
        // Rows come from engineAdapter, and a tap goes to EngineDialogClickListener with the row
        // position.
        b.setAdapter(engineAdapter, new EngineDialogClickListener(this));
        b.create();
        b.show();
    }

    /**
     * Maps the current engine id to its icon. An id matching none of the six leaves the image as
     * it was.
     */
    final void updateEngineIcon(ImageView searchButton) {
        String engineID = SearchEngineManager.getInstance().getCurrentEngine().getID();
        if ("Google".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_google);
        else if ("Bing".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_bing);
        else if ("Yahoo".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_yahoo);
        else if ("Ask".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_ask);
        else if ("YouTube".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_youtube);
        else if ("Baidu".equals(engineID))
            searchButton.setImageResource(R.drawable.ic_search_baidu);
    }

    static {
        // The order here sets each engine's row in the picker, so Google is row 0 and Baidu is row
        // 5.
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_google, "Google"));
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_bing, "Bing"));
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_yahoo, "Yahoo"));
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_ask, "Ask"));
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_youtube, "YouTube"));
        SEARCH_ENGINES.add(new SearchEngine(R.drawable.ic_search_baidu, "Baidu"));
    }

}
