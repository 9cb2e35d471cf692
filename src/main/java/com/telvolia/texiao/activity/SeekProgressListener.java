package com.telvolia.texiao.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.telvolia.texiao.glview.video.VideoPlayer;

/**
 * Seeks the music preview when the user drags the bar; progress is in thousandths.
 */
class SeekProgressListener implements OnSeekBarChangeListener {

	final AddPhotoActivity owner;

	SeekProgressListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Progress goes straight to seekToFraction, so the bar's max must be 1000 for
			// thousandths to hold.
			VideoPlayer.seekToFraction(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
