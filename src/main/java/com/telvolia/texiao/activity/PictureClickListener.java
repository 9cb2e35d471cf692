/*
 * Click handler that calls the shooting screen's showPage with index 1, whatever view was clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PictureClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	PictureClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showPage(1);
	}
}
