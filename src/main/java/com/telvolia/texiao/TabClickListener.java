package com.telvolia.texiao;

import android.view.View;

/**
 * Turns the pager to the page of the tapped tab.
 */
class TabClickListener implements View.OnClickListener {
	final MyActivity activity;
	private final int page;

	TabClickListener(MyActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The page change fires TabPageListener, which marks the tab, so selectTab is not called
		// here.
		activity.viewPager.setCurrentItem(page);
	}
}
