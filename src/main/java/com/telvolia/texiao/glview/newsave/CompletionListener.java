/*
 * When the player reaches the end of the video, marks playback as completed in PlaybackState.
 */
package com.telvolia.texiao.glview.newsave;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        PlaybackState.markCompleted();
    }
}
