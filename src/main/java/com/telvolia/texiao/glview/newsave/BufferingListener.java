/*
 * Logs each buffering update from the video player and does nothing else.
 */
package com.telvolia.texiao.glview.newsave;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        com.b.log.LogUtil.warn("wlb", "  onBufferingUpdate  ");
    }
}
