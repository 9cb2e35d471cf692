/*
 * Key listener for the upload progress dialog: it consumes the search key and turns a back press
 * into VideoUploader's cancel confirmation for that dialog.
 */
package com.telvolia.texiao.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	private final AlertDialog dialog;

	final VideoUploader owner;

	BackKeyListener(VideoUploader owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only ACTION_DOWN opens the confirmation, so a single press opens it once; the up
			// event is still consumed.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				owner.showCancelConfirm(this.dialog);
			}
			return true;
		}
		return false;
	}
}
