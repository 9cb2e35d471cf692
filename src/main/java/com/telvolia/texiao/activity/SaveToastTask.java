package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

/**
 * Shows an export message; posted to the screen's handler because the recorder's thread has no
 * looper.
 */
class SaveToastTask implements Runnable {

	final Activity owner;
	private final String text;

	SaveToastTask(Activity owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	@SuppressLint("ShowToast")
	public void run() {
		// The duration is the raw value 3000 rather than a LENGTH_ constant.
		Toast.makeText(owner, text, 3000).show();
	}

}
