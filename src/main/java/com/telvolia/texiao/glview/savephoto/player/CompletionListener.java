/*
 * Marks PlaybackController finished when the media player reaches the end of playback.
 */
package com.telvolia.texiao.glview.savephoto.player;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlaybackController.markFinished();
    }

}
