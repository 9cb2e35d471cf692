/*
 * Once TexturePlayer's MediaPlayer is prepared, starts it, logging any failure, and marks
 * TexturePlayer as prepared even if starting threw.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    
    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            player.start();       
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        TexturePlayer.prepared = true;
    }
}
