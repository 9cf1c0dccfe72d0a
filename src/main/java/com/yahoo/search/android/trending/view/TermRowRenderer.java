package com.yahoo.search.android.trending.view;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * Runs on the main thread and adds one row's views to the TrendingView in order.
 */
final class TermRowRenderer implements Runnable {
    final TrendingView view;
    ArrayList terms = new ArrayList();
    int extraWidth = 0;
    boolean isLastRow = false;

    public TermRowRenderer(TrendingView view, ArrayList terms, int extraWidth, boolean isLastRow) {
        this.view = view;
        this.terms = terms;
        this.extraWidth = extraWidth;
        this.isLastRow = isLastRow;
    }

    @Override
    public void run() {
        for (int i = 0; i < terms.size(); i++) {
            View tv = (View) terms.get(i);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tv.getLayoutParams();
            tv.measure(0, 0);
            // Widens each term by the row's share of leftover width.
            lp.width = tv.getMeasuredWidth() + extraWidth;
            // horizontal spacing between terms of a row
            if (i != 0)
                lp.leftMargin = TrendingView.HORIZONTAL_SPACING;
            // bottom margin below every row but the last
            if (!isLastRow) {
                lp.bottomMargin = TrendingView.BOTTOM_MARGIN;
            }
            view.addTermView(tv);
        }
    }
}
