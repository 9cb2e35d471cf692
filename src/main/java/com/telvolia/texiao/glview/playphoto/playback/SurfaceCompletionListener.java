/*
 * Tells SurfacePlayer's registered callback that the video finished; without a callback the event
 * is ignored.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class SurfaceCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        if (SurfacePlayer.listener != null) {
            SurfacePlayer.listener.onCompletion();
        }
    }

}
