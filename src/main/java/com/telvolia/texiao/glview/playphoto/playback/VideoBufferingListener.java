/*
 * Receives buffering updates from TexturePlayer's MediaPlayer and takes no action on them.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    
    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        
    }
}
