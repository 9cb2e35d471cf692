/*
 * Playback completion callbacks from the MediaPlayer are received and ignored.
 */
package com.telvolia.texiao.glview.video;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
