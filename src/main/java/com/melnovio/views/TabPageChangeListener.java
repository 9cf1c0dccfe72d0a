package com.melnovio.views;

import android.support.v4.view.fb;

/**
 * Installed on the pager by SlidingTabStrip. It moves the strip and forwards every callback to the
 * strip's pageChangeListener when one is set.
 */
class TabPageChangeListener implements fb
{
	final SlidingTabStrip tabStrip;

	TabPageChangeListener(SlidingTabStrip tabStrip)
	{
		this.tabStrip = tabStrip;
	}

	@Override
	public void S(int position) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.S(position);
		}
	}

	@Override
	public void T(final int position) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.T(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			final int positionOffsetPixels) {
		// The strip interpolates from this page toward position + 1 by positionOffset.
		SlidingTabStrip.selectedTab = position;
		tabStrip.positionOffset = positionOffset;
		tabStrip.invalidate();
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
}
