/*
 * Click handler that calls the shooting screen's showSubtitleDialog whenever its view is clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SubtitleClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	SubtitleClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSubtitleDialog();
	}
}
