/*
 * Relays ViewPager page events to the strip: scroll callbacks update the strip's selected index
 * and offset and request a redraw, and every callback is then forwarded to the strip's optional
 * listener.
 */
package com.melnovio.views;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SlidingTabStrip tabStrip;

	TabPageChangeListener(SlidingTabStrip tabStrip)
	{
		this.tabStrip = tabStrip;
	}

	@Override
	public void onPageSelected(int position) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			final int positionOffsetPixels) {
		// The pager reports the leftmost visible page here, so selectedTab follows the drag.
		tabStrip.selectedTab = position;
		tabStrip.positionOffset = positionOffset;
		tabStrip.invalidate();
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
}
