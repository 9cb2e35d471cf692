package com.telvolia.texiao.activity;

import android.view.View;

import com.telvolia.texiao.R;

/**
 * Posted when the playback reaches its end: the controls come back with the button set to play.
 */
class PlayerControlsShowTask implements Runnable {

	final PlayerEditPhotoActivity owner;

	PlayerControlsShowTask(PlayerEditPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.playButton.setBackgroundResource(R.drawable.guide_play_a);
		// Controls come back only if the top bar is hidden, so a visible panel is not slid in
		// again.
		if (owner.topLayout.getVisibility() != View.VISIBLE) {
			owner.showControls();
		}
	}

}
