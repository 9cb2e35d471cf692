/*
 * Buffering updates from the MediaPlayer are accepted and ignored here.
 */
package com.telvolia.texiao.glview.video;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
