/*
 * Mirrors the pager's selection on the shooting screen: the selected page index is stored on the
 * screen, and only the tab button at that index is marked selected.
 */
package com.telvolia.texiao.activity;

import android.support.v4.view.ViewPager;

import com.telvolia.texiao.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ShootPhotoActivity owner;

	PageChangeListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	/** the tab buttons in page order (scenes, filters, models, frames) */
	private static final int[] TAB_BUTTONS = { R.id.myvideo_button, R.id.picture_button, R.id.myphoto_button,
			R.id.mytemplate_button };

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			// Index i of TAB_BUTTONS matches page i, so position 2 selects only the third button.
			owner.findViewById(TAB_BUTTONS[i]).setSelected(i == position);
		}
	}
}
