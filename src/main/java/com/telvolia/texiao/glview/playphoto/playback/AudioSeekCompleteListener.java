/*
 * Marks AudioPlayer's pending seek as finished when the audio MediaPlayer reports a completed
 * seek.
 */
package com.telvolia.texiao.glview.playphoto.playback;

import android.media.MediaPlayer;

class AudioSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    @Override
    public void onSeekComplete(MediaPlayer player) {
    	AudioPlayer.setSeekComplete(true);
    }

}
