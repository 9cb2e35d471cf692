/*
 * Click handler that toggles the shared VideoPlayer between playing and paused and swaps the play
 * button's background to match the new state.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.video.VideoPlayer;

class PlayToggleListener implements OnClickListener {

	final AddPhotoActivity owner;

	PlayToggleListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View v) {
		// The player's own isPlaying state chooses the branch, not the button image.
		if (VideoPlayer.isPlaying()) {
			VideoPlayer.pause();
			owner.playButton.setBackgroundResource(R.drawable.guide_play_a);
		} else {
			VideoPlayer.start();
			owner.playButton.setBackgroundResource(R.drawable.guide_paus_a);
		}
	}

}
