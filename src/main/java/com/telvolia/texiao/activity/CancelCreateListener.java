/*
 * Click handler for a dialog button that abandons photo creation: it closes the dialog, records a
 * cancel event and ends the activity.
 */
package com.telvolia.texiao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelCreateListener implements OnClickListener{

	final AddPhotoActivity owner;
	private final AlertDialog dialog;

	CancelCreateListener(AddPhotoActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

    @Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.trackEvent("creat_photo_cancel");
		owner.finish();
	}

}
