/*
 * Prepared callback for the audio MediaPlayer; it performs no action and leaves
 * AudioPlayer.prepared unchanged.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer player) {
    }

}
