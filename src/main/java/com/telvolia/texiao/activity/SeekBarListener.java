package com.telvolia.texiao.activity;

import android.widget.SeekBar;

import com.android.gl2jni.GL2JNILib;

/**
 * Zooms the photo from the bar: progress 50 of max 100 gives scale 1.5. Every change sets it, not
 * only the user's.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ShootPhotoActivity owner;

	SeekBarListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// the picture is shown at its own size at 0 and at twice its size at the end of the bar
		GL2JNILib.setPhotoScal(1.0f + progress / (float) seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
