/*
 * Sets VideoPlayer's shared seekFinished flag when the MediaPlayer completes a seek.
 */
package com.telvolia.texiao.glview.video;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		VideoPlayer.seekFinished = true;
	}
}
