/*
 * Click handler that calls the shooting screen's showPage with index 0, whatever view was clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class VideoClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	VideoClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showPage(0);
	}
}
