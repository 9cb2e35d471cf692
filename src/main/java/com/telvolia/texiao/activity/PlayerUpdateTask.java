package com.telvolia.texiao.activity;

import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;

/**
 * Keeps the play button in step with the playback every 500 ms until the screen is destroyed.
 */
class PlayerUpdateTask implements Runnable {

	final PlayerEditPhotoActivity owner;

	PlayerUpdateTask(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stops the loop once destroyed; otherwise the handler would keep reposting it and holding
		// the activity.
		if (owner.isDestroyed()) {
			return;
		}
		if (PlaybackController.isPlaying())
			owner.playButton.setBackgroundResource(R.drawable.guide_paus_a);
		else
			owner.playButton.setBackgroundResource(R.drawable.guide_play_a);

		// Reposts itself, so a single post keeps it running every 500 ms.
		owner.handler.postDelayed(this, 500);
	}

}
