/*
 * Sets VideoPlayer's shared prepared flag once the MediaPlayer finishes preparing.
 */
package com.telvolia.texiao.glview.video;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		VideoPlayer.prepared = true;
	}
}
