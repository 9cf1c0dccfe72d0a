/*
 * One-shot layout listener: after the strip's next layout pass it unregisters itself, then copies
 * the pager's current page into selectedTab so the strip starts under that tab.
 */
package com.melnovio.views;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class InitialSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SlidingTabStrip tabStrip;
	
	InitialSelectionListener(SlidingTabStrip tabStrip)
	{
		this.tabStrip = tabStrip;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
			tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			tabStrip.selectedTab = tabStrip.viewPager.getCurrentItem();
	}
}
