/*
 * Click handler for one subtitle tab that moves the dialog's pager to the page with the same index
 * as the tab.
 */
package com.telvolia.texiao.activity.quote;

import android.view.View;
import android.view.View.OnClickListener;

class PageTabClickListener implements OnClickListener {

	final SubtitleDialog dialog;
	private final int index;

	PageTabClickListener(SubtitleDialog dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

    @Override
	public void onClick(View v) {
		dialog.viewPager.setCurrentItem(index);
	}

}
