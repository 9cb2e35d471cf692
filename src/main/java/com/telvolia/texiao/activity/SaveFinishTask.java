package com.telvolia.texiao.activity;

import android.app.Activity;

/**
 * Posted once the video is saved and registered: the export screen closes.
 */
class SaveFinishTask implements Runnable {

	final Activity owner;

	SaveFinishTask(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Must run on the UI thread; MyRecordFBOActivity posts it with runOnUiThread.
		owner.finish();
	}

}
