/*
 * Shows one clickable trending term as a styled single-line TextView holding the term's URL. A
 * click is reported to the listener and sends a click beacon, and one page-view beacon is sent
 * when the last expected term is drawn. Commercial terms get a tinted icon on the right through
 * the setCompoundDrawables override.
 */
package com.yahoo.search.android.trending.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.yahoo.search.android.trending.R;
import com.yahoo.search.android.trending.command.BeaconCommand;
import com.yahoo.search.android.trending.command.CommandExecutor;
import com.yahoo.search.android.trending.model.TrendingTerm;
import com.yahoo.search.android.trending.settings.TrendingViewSettings;
import com.yahoo.search.android.trending.utils.TrendingUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class TrendingTermView extends TextView implements View.OnClickListener {
    private static final String TAG = TrendingTermView.class.getSimpleName();
    private static final int PADDING = 5;
    /**
     * Guards the page-view beacon so that repeated redraws send it only once per view.
     */
    private boolean pageViewLogged = false;
    private boolean commercial = false;
    private int mPosition;
    private TrendingViewSettings settings;
    private URLSpan urlSpan;
    private TrendingViewListener listener;

    public TrendingTermView(Context context, int position, TrendingViewSettings settings, TrendingTerm term,
                            TrendingViewListener listener) {
        // The settings style is applied as a theme on the context before TextView reads its
        // attributes.
        super(new ContextThemeWrapper(context, settings.getStyle()));
        this.mPosition = position;
        this.settings = settings;
        this.urlSpan = new URLSpan(term.getUrl());
        this.commercial = TrendingUtils.isCommercial(term);
        this.listener = listener;
        setOnClickListener(this);

        // settings and commercial must be assigned before this call, because the
        // setCompoundDrawables override reads both.
        if (commercial)
            TrendingUtils.clearDrawables(this, getContext(), this.settings);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        setCompoundDrawablePadding(getResources().getInteger(R.integer.ysbsdk_comm_icon_left_padding));
        setSingleLine();
    }

    /**
     * Views built from XML leave settings, listener and the URL span unset. setCompoundDrawables
     * and onDraw test settings for null.
     */
    public TrendingTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendingTermView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public URLSpan[] getUrls() {
        return new URLSpan[] { urlSpan };
    }

    @Override
    public void onClick(View v) {

        // A malformed URL is only logged: the listener is not called, but the click beacon is
        // still sent.
        try {
            listener.onTermClicked(new URL(this.urlSpan.getURL()));
        } catch (MalformedURLException e) {
            Log.e(TAG, "Error generating trending term URL");
        }
        BeaconCommand beaconCmd = new BeaconCommand(getContext(),
                "native_sb_click", settings);
        // The beacon records the displayed text as the click id and the term's index as the
        // position.
        beaconCmd.setClickId(this.getText()
                .toString());
        beaconCmd.setPosition(this.mPosition);
        CommandExecutor.getInstance()
                .execute(beaconCmd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fires only on the view whose position is termCount - 1, so if fewer terms arrive than
        // termCount, no page view is sent.
        if (!pageViewLogged && settings != null && mPosition == settings.getTermCount() - 1) {
            BeaconCommand beaconCmd = new BeaconCommand(getContext(),
                    "native_sb_pageview", settings);
            CommandExecutor.getInstance()
                    .execute(beaconCmd);
            pageViewLogged = true;
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, ((settings != null) && commercial) ?
                TrendingUtils.getCommercialIcon(this, settings) : right, bottom);
    }

}
