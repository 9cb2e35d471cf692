package com.telvolia.texiao.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final ShootPhotoActivity owner;

	DialogKeyListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	/**
	 * Returning true consumes the key, so the dialog's default cancel on back does not run. Other
	 * keys pass on.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// the photo is being taken: back and search do not close the waiting dialog
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
