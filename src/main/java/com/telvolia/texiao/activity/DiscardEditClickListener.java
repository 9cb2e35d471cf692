/*
 * Click handler that asks the AddPhotoActivity to show its exit dialog, passing 1, instead of
 * leaving at once.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DiscardEditClickListener implements OnClickListener {

	final AddPhotoActivity owner;

	DiscardEditClickListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View v) {
		owner.showExitDialog(1);
	}

}
