/*
 * Closes the playback edit screen when its button is clicked, whatever view was passed.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerFinishClickListener implements OnClickListener {

	final PlayerEditPhotoActivity owner;

	PlayerFinishClickListener(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
