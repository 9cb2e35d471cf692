package com.telvolia.texiao.glview.savephoto.player;

import android.media.MediaPlayer;

/**
 * Sets seekComplete to true when a seek completes, the same value release and prepare leave.
 */
class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        MediaPlayerHelper.seekComplete = true;
    }

}
