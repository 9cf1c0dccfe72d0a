/*
 * Click handler for one tab that moves the strip's ViewPager to the tab's stored index, so the
 * pager must already be set.
 */
package com.melnovio.views;

import android.view.View;

class IconTabClickListener implements View.OnClickListener {

	final SlidingTabStrip tabStrip;
	final int tabIndex;
	IconTabClickListener(SlidingTabStrip tabStrip, int tabIndex)
	{
		this.tabStrip = tabStrip;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View v) {
		tabStrip.viewPager.setCurrentItem(tabIndex);
	}

}
