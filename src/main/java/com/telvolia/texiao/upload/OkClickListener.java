/*
 * Confirms an upload cancel: it asks the shared upload client to cancel and closes the progress
 * dialog if that succeeds.
 */
package com.telvolia.texiao.upload;

import android.app.AlertDialog;
import android.view.View;

class OkClickListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;

	final VideoUploader owner;

	OkClickListener(VideoUploader owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.videoClient.cancel() && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when cancel returns false or throws, so the confirmation is closed either
		// way.
		owner.cancelDialog.dismiss();
	}
}
