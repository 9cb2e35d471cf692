package com.telvolia.texiao.glview.newsave;

import android.media.MediaPlayer;

import com.b.log.LogUtil;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Logs only; the percentage is ignored.
        LogUtil.warn("wlb", "  onBufferingUpdate  ");
    }
}
