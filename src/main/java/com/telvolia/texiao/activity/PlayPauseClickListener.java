/*
 * Toggles playback from the edit screen's play button. A playing controller is paused and the
 * button shows the play image; otherwise playback starts and the button shows the pause image, the
 * same images PlayerUpdateTask sets.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;

class PlayPauseClickListener implements OnClickListener {

	final PlayerEditPhotoActivity owner;

	PlayPauseClickListener(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (PlaybackController.isPlaying()) {
			PlaybackController.pause();
			owner.playButton.setBackgroundResource(R.drawable.guide_play_a);
		} else {
			PlaybackController.play();
			owner.playButton.setBackgroundResource(R.drawable.guide_paus_a);
		}
	}

}
