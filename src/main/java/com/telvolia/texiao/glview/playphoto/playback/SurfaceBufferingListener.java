/*
 * Forwards each buffering update from SurfacePlayer's MediaPlayer to the registered callback,
 * dropping the percentage; it does nothing when no callback is set.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class SurfaceBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if (SurfacePlayer.listener != null) {
            SurfacePlayer.listener.onBuffering();
        }
    }

}
