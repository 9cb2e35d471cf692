/*
 * Clears TexturePlayer's pending-seek state when the video player reports a finished seek.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    
    @Override
    public void onSeekComplete(MediaPlayer player) {
    	TexturePlayer.setSeekComplete(true);
    }
}
