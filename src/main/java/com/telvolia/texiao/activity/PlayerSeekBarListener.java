/*
 * Turns the user's drags on the edit screen's seek bar into playback seeks. The touch start and
 * stop callbacks do nothing, so seeking follows every progress step while the thumb moves.
 */
package com.telvolia.texiao.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;

class PlayerSeekBarListener implements OnSeekBarChangeListener {

	final PlayerEditPhotoActivity owner;

	PlayerSeekBarListener(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	/**
	 * Only the user's moves seek; the progress that PlayerTextUpdateTask sets does not.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The bar's raw progress value is passed on unscaled.
			PlaybackController.seekToProgress(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
