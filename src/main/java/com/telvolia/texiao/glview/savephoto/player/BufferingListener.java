/*
 * Logs a fixed warning on each media player buffering update; the percentage and player are
 * ignored.
 */
package com.telvolia.texiao.glview.savephoto.player;

import android.media.MediaPlayer;

import com.b.log.LogUtil;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtil.warn("wlb", "  onBufferingUpdate  ");
    }
}
