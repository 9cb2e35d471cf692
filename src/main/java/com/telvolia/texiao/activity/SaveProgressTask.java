/*
 * Runs on the UI thread with a position and a duration in the same unit, as RecordRenderThread
 * passes them.
 */
package com.telvolia.texiao.activity;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvolia.texiao.R;

/**
 * Shows the export position on the 0 to 1000 progress bar and as a percentage.
 */
class SaveProgressTask implements Runnable {

	final Activity owner;
	private final int position;
	private final int duration;

	SaveProgressTask(Activity owner, int position, int duration) {
		this.owner = owner;
		this.position = position;
		this.duration = duration;
	}

	@Override
	public void run() {
		// The long product avoids int overflow: position 1500 of 6000 gives 250, shown as 25%.
		int progress = (int) (1000L * position / duration);
		((ProgressBar) owner.findViewById(R.id.seekbar_view)).setProgress(progress);
		((TextView) owner.findViewById(R.id.progress_context)).setText(progress / 10 + "%");
	}

}
