package com.telvolia.texiao.activity.quote;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight in step with the pager by tracking the selected index in
 * activity.currentTab.
 */
class PagerSelectListener implements ViewPager.OnPageChangeListener {

	final SubtitleDialog activity;

	PagerSelectListener(SubtitleDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Move the selected state from the previous tab to the new page's tab
		if (activity.currentTab != -1) {
			activity.tabViews[activity.currentTab].setSelected(false);
		}

		// Stored before indexing so the next call clears this tab; position must be a valid index
		// into tabViews.
		activity.currentTab = position;
		activity.tabViews[activity.currentTab].setSelected(true);
	}

}
