/*
 * On click, calls the owner's hideTabs.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class HideTabsClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	HideTabsClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideTabs();
	}
}
