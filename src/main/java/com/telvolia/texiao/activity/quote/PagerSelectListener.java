package com.telvolia.texiao.activity.quote;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight in step with the pager by tracking the selected index in
 * dialog.currentTab.
 */
class PagerSelectListener implements ViewPager.OnPageChangeListener {

	final SubtitleDialog dialog;

	PagerSelectListener(SubtitleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Move the selected state from the previous tab to the new page's tab
		if (dialog.currentTab != -1) {
			dialog.tabViews[dialog.currentTab].setSelected(false);
		}

		// Stored before indexing so the next call clears this tab; position must be a valid index
		// into tabViews.
		dialog.currentTab = position;
		dialog.tabViews[dialog.currentTab].setSelected(true);
	}

}
