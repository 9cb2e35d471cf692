/*
 * Completion callback for the audio MediaPlayer; it takes no action when the audio reaches its
 * end.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
       
    }

}
