/*
 * Click handler bound to a tab index; a click makes the strip's ViewPager show that page, the same
 * as the icon tab handler.
 */
package com.melnovio.views;

import android.view.View;

class TextTabClickListener implements View.OnClickListener {

	final SlidingTabStrip tabStrip;
	final int tabIndex;
	TextTabClickListener(SlidingTabStrip tabStrip, int tabIndex)
	{
		this.tabStrip = tabStrip;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View v) {
		tabStrip.viewPager.setCurrentItem(tabIndex);
	}

}
