/*
 * Dismisses the owner's cancel confirmation when its cancel button is tapped, leaving the upload
 * running.
 */
package com.telvolia.texiao.upload;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	final VideoUploader owner;

	CancelClickListener(VideoUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelDialog.dismiss();
	}
}
