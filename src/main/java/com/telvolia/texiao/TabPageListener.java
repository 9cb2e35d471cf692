package com.telvolia.texiao;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page shown.
 */
class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
	final MyActivity activity;

	TabPageListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The position equals the tab index, because pages and TAB_IDS share one order.
		activity.selectTab(position);
	}
}
