/*
 * When the texture video ends, passes completion to PlaybackController, which pauses the audio and
 * requests a refresh.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
    	PlaybackController.handleCompletion();
    }
}
