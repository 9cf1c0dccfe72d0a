/*
 * Shows one tab per page of a ViewPager and draws a colored strip under the selected tab, sliding
 * it toward the next tab while pages scroll. setViewPager must come before notifyDataSetChanged,
 * because that rebuilds the tabs from the pager's adapter, which must also implement IconProvider.
 * A TabPageChangeListener writes selectedTab and positionOffset during scrolls and requests
 * redraws, and onDraw reads those two fields to place the strip. Each tab's click listener sets
 * the pager's current item, which in turn drives the scroll callbacks.
 */
package com.melnovio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingTabStrip extends LinearLayout {
	
	private static final int DEFAULT_STRIP_HEIGHT_DP = 6;
	public int selectedTab = 0;
	
	public static int sSelectedTabCache;
	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	public ViewPager viewPager;
	public int tabCount;
	private int stripHeight;
	
	public ViewPager.OnPageChangeListener pageChangeListener;
	
	
	private View nextView;
	float positionOffset = 0;


	private View selectedView;

	public final Paint mPaint;

	public SlidingTabStrip(Context context) {
		this(context, null);
	}

	public SlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.actionBarTabBarStyle);
	}
	

	public SlidingTabStrip(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// A LinearLayout skips onDraw by default, so without this the strip would never be
		// painted.
		setWillNotDraw(false);

		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		
		 final float density = getResources().getDisplayMetrics().density;
	        // Converts dp to pixels, rounding to nearest; at density 2.0, 6 * 2 + 0.5 = 12.5
	        // truncates to 12.
	        stripHeight = (int) (DEFAULT_STRIP_HEIGHT_DP * density + 0.5f);
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// notifyDataSetChanged below reads the adapter, so the tabs cannot be built without one.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener already on the pager; callers get page events by registering
		// through setOnPageChangeListener, and they are forwarded from there.
		viewPager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}
	
	/**
	 * Only the offset is stored; a redraw is requested only when it changes.
	 */
	public void setScrollOffset(int position, float positionOffset){
		if(this.positionOffset != positionOffset)
		{
			 this.positionOffset = positionOffset;
			 invalidate();
		}
	}

	public void notifyDataSetChanged() {

		this.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
				// The adapter must implement IconProvider or the cast throws, and each page title
				// must be non-null before toString; the title is passed, but an icon tab shows
				// only the icon.
				addIconTab( i, viewPager.getAdapter().getPageTitle(i).toString(), ((IconProvider) viewPager.getAdapter()).getIcon(i));
			}

		// Syncs selectedTab with the pager's current item only after the new tabs have been laid
		// out.
		getViewTreeObserver().addOnGlobalLayoutListener(new InitialSelectionListener(this));
	}

	

	private void addTextTab(final int position, String text, final int resId) {
		
		TabView tabView = new TabView(getContext());
		tabView.setLabelAndIcon(text, resId);
		tabView.setOnClickListener(new TextTabClickListener(this, position));
		this.addView(tabView);
	}

	private void addIconTab( final int position, String text, int iconResId) {
		TabView tabView = new TabView(getContext());
		tabView.setIcon(iconResId);
		tabView.setOnClickListener(new IconTabClickListener(this, position));
		this.addView(tabView);
	}

	
	  @Override
	    protected  void onDraw(Canvas canvas){
		  
		  super.onDraw(canvas);
		  
		  // getChildAt gives null for an out-of-range index, which skips drawing entirely.
		  selectedView = getChildAt(selectedTab);
		  final int height = getHeight();
		  
		  if(selectedView != null){
			  float left = selectedView.getLeft();
			  float right =selectedView.getRight();
			  
			  // While scrolling, move the strip between the selected tab and the next one
			  if(positionOffset > 0f && selectedTab < (tabCount - 1)){
				  
				  nextView = getChildAt(selectedTab + 1);
				  
				  if (nextView != null) {
	                    final float nextTabLeft = nextView.getLeft();
	                    final float nextTabRight = nextView.getRight();
	                    // Linear interpolation between the two tabs: with offset 0.25, current
	                    // left 0 and next left 100, the strip starts at 0.25 * 100 + 0.75 * 0 =
	                    // 25.
	                    left = (positionOffset * nextTabLeft + (1.0f - positionOffset) * left);
	                    right = (positionOffset * nextTabRight + (1.0f - positionOffset) * right);
	                }
			  }
			   // The strip fills the bottom stripHeight pixels of the view.
			   canvas.drawRect(left, height - stripHeight, right, height, mPaint);
		  }
	  }
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}
	
	public void setSelectedTab(int position) {
        if (position < 0) {
            position = 0;
        }

        // Clamps to the range 0 to childCount - 1; with no children the position becomes -1, and
        // onDraw then finds no view.
        final int tabCount = getChildCount();
        if (position >= tabCount) {
            position = tabCount - 1;
        }

        if (selectedTab != position) {
            selectedTab = position;
            invalidate();
        }
    }
	/**
	 * A redraw is requested only when the color actually differs.
	 */
	public void setStripColor(int color) {
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }
	
    /**
     * Takes raw pixels, unlike the dp default set in the constructor.
     */
    public void setStripHeight(int heightPx) {
        if (stripHeight != heightPx) {
        	stripHeight = heightPx;
            invalidate();
        }
    }
}
