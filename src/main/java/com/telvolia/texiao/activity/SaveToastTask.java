package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

/**
 * Shows an export message; posted to the screen's handler because the recorder's thread has no
 * looper.
 */
class SaveToastTask implements Runnable {

	final SavePhotoToVideoActivity owner;
	private final String text;

	SaveToastTask(SavePhotoToVideoActivity owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	@SuppressLint("ShowToast")
	public void run() {
		Toast.makeText(owner, text, 3000).show();
	}

}
