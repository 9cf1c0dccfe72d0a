/*
 * Shows trending terms as wrapped rows in a FlexboxLayout. init stores the context, listener and
 * settings, then requests terms through CommandExecutor, and the TrendingListener callbacks either
 * render the result or retry and report errors. Rendering trims the list, groups terms into rows
 * by measured width and posts each row to the main looper as a TermRowRenderer, which adds the
 * views through addTermView until onViewReady fires.
 */
package com.yahoo.search.android.trending.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.yahoo.search.android.trending.R;
import com.yahoo.search.android.trending.command.BeaconCommand;
import com.yahoo.search.android.trending.command.CommandExecutor;
import com.yahoo.search.android.trending.command.TrendingCommand;
import com.yahoo.search.android.trending.command.TrendingListener;
import com.yahoo.search.android.trending.model.TermsResponse;
import com.yahoo.search.android.trending.model.TrendingTerm;
import com.yahoo.search.android.trending.settings.TrendingViewSettings;
import com.yahoo.search.android.trending.utils.TrendingUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TrendingView extends FlexboxLayout implements TrendingListener {
    public static final int TERMS_PER_ROW_COMPACT = 2;
    private static final int DEFAULT_TERMS_PER_ROW = 3;

    private TrendingViewSettings settings;

    /**
     * Set only by init, and loadTerms and createTermView rely on it, so init must run before any
     * loading.
     */
    private Context mContext;
    TrendingViewListener listener;

    private ArrayList terms = new ArrayList();
    private final String TAG = TrendingView.class.getSimpleName();
    static final int BOTTOM_MARGIN = 12;
    static final int HORIZONTAL_SPACING = 10;

    private int termsPerRow = DEFAULT_TERMS_PER_ROW;
    /**
     * Counts consecutive network-error retries; it is reset on success and after an error is
     * reported.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    public TrendingView(Context context) {
        super(context);
    }

    public TrendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void loadTerms() {
        // When offline, this goes straight to notifyError and bypasses onError, so no beacon is
        // logged and no retry is made.
        if (TrendingUtils.isNetworkConnected(mContext)) {
            CommandExecutor.getInstance().execute(new TrendingCommand(settings, mContext, this));
        } else {
            // 100: network error
            notifyError(100, "No Network connection");
        }
    }

    private View createTermView(TrendingTerm term) {
        // The position passed on is the term's index in the trimmed list, which TrendingTermView
        // compares with termCount - 1.
        TrendingTermView trendingTerm = new TrendingTermView(mContext, terms.indexOf(term), settings, term, listener);
        trendingTerm.setText(term.getTerm());
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                TrendingUtils.dpToPx(getResources().getInteger(R.integer.ysbsdk_term_height), getContext()));
        // A commercial term is wrapped in a LinearLayout that takes the layout params and the
        // term's gravity, and the term's own background is removed.
        if (TrendingUtils.isCommercial(term)) {
            LinearLayout containerView = new LinearLayout(new ContextThemeWrapper(getContext(), settings.getStyle()));
            containerView.setLayoutParams(lp);
            containerView.addView(trendingTerm);
            trendingTerm.setBackgroundResource(0);
            containerView.setGravity(trendingTerm.getGravity());
            return containerView;
        } else {
            trendingTerm.setLayoutParams(lp);
        }
        return trendingTerm;
    }

    final void addTermView(View v) {
        addView(v);
        // onViewReady fires only when the child count equals termCount exactly, so fewer delivered
        // terms never trigger it.
        if (getChildCount() == settings.getTermCount()) {
            listener.onViewReady(this);
        }
    }

    private void logEvent(String eventName, String errorMsg, int failedCount) {
        BeaconCommand beaconCmd = new BeaconCommand(mContext, eventName, settings);
        beaconCmd.setErrorMessage(errorMsg);
        beaconCmd.setRetryCount(failedCount);
        CommandExecutor.getInstance().execute(beaconCmd);
    }

    private String errorEventName(final int errorCode) {
        // Code 100 maps to the network error event, and every other code maps to the JSON error
        // event.
        return (errorCode == 100) ? "native_nw_error"
                : "native_json_error";
    }

    private void notifyError(final int errorCode, final String message) {
        new Handler(Looper.getMainLooper()).post(new ErrorNotifier(this, errorCode, message));
    }

    public void init(Context context, TrendingViewListener listener, TrendingViewSettings viewSettings) {
        mContext = context;
        this.listener = listener;
        if (viewSettings == null) {
            throw new NullPointerException("settings can't be null");
        }
        this.settings = viewSettings;

        if (settings.isCompact()) {
            termsPerRow = TERMS_PER_ROW_COMPACT;
        }
        // Each prepared row ends where the next one wraps.
        setFlexWrap(FlexWrap.WRAP);
        loadTerms();
    }

    @Override
    public void onTrendingLoaded(TermsResponse termsResponse) {
        retryCount.set(0);
        boolean lastRow = false;
        terms = termsResponse.getTerms();
        try {
            // The returned list is trimmed in place: with termCount 5 and 8 terms, the first 5 are
            // kept.
            if (settings.getTermCount() < terms.size())
                terms.subList(settings.getTermCount(), terms.size())
                        .clear();

            // The usable row width: a width of 720 with 20 px padding on each side gives 678.
            // Before layout getWidth() is 0, so this value is negative and each row takes only its
            // first term.
            final int adjustedWidth = getWidth() - getPaddingLeft() - getPaddingRight()-2;
            int index = 0;
            while (index < terms.size()) {
                int lastColumn = 0;
                ArrayList rowList = new ArrayList();
                // A term that does not fit leaves index unchanged, so it becomes the first
                // candidate of the next row; the first term of a row is always taken, so a term
                // wider than the row gets a row of its own. Each taken term is built twice: once to
                // measure it and once to display it.
                for (int i = 0; i < termsPerRow; i++) {
                    if (index < terms.size()) {
                        View view = createTermView((TrendingTerm) terms.get(index));
                        view.measure(0, 0);
                        int width = view.getMeasuredWidth();
                        // Trace with 678 px and three terms per row, widths 200, 250, 300.
                        // lastColumn is 210 after the first term (spacing added) and 470 after the
                        // second, since 10+210+250 fits. The third needs 10+470+300=780, which
                        // does not fit, so it waits for the next row.
                        if (rowList.isEmpty() || (HORIZONTAL_SPACING + lastColumn + width) <= adjustedWidth) {
                            lastColumn += width;
                            rowList.add(createTermView((TrendingTerm) terms.get(index)));
                            if (i != termsPerRow - 1)
                                lastColumn += HORIZONTAL_SPACING;
                            index++;
                        } 
                        if (index == terms.size()) {
                            lastRow = true;
                          }
                    }
                }

                // add prepared row views to display
                if (rowList.size() > 0) {
                    // Leftover width is split evenly and added to each term: (678 - 470) / 2 = 104
                    // px each. Integer division drops any remainder.
                    int remainder = (adjustedWidth - lastColumn) / (rowList.size());
                    new Handler(Looper.getMainLooper()).post(new TermRowRenderer(this, rowList, remainder, lastRow));
                }
            }
        } catch (Exception e) {
            // A rendering failure is only logged; the listener is not told.
            Log.e(TAG, "Exception while rendering terms - " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        logEvent(errorEventName(errorCode), message, retryCount.get());
        // Only network errors (code 100) are retried, up to three times: counts 0, 1 and 2 retry,
        // and the fourth failure is reported and resets the count. Other codes are reported at
        // once.
        if ((retryCount.get() < 3) && (errorCode == 100)) {
            retryCount.incrementAndGet();
            loadTerms();
        } else {
            notifyError(errorCode, message);
            retryCount.set(0);
        }
    }
}
