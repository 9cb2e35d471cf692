/*
 * Closes the shooting screen when its button is clicked, whatever view was passed in.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootFinishClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootFinishClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
