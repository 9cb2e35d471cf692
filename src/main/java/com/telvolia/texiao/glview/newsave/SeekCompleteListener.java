/*
 * Sets VideoPlayerHelper's seek flag once the player finishes a seek.
 */
package com.telvolia.texiao.glview.newsave;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        VideoPlayerHelper.seekComplete = true;
    }
}
