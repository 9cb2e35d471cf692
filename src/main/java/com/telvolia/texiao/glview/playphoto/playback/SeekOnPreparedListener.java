/*
 * Prepared callback for SurfacePlayer. It starts playback and seeks to the position given to
 * SurfacePlayer.play. It then reports the video's dimensions to the registered callback, if there
 * is one.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final int startPosition;
    
    SeekOnPreparedListener(int position) {
        this.startPosition = position;
    }
    
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        
        //Seek to start position
        player.seekTo(startPosition);
        
        if (SurfacePlayer.listener != null) {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            
            SurfacePlayer.listener.onVideoSize(videoWidth, videoHeight);
        }
    }

}
