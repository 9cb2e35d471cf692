/*
 * Starts the prepared video muted and sets VideoPlayerHelper's prepared flag only if start
 * succeeded. A failure to mute is printed and playback goes on.
 */
package com.telvolia.texiao.glview.newsave;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            VideoPlayerHelper.prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mp.setVolume(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.b.log.LogUtil.warn("wlb", "  setOnPreparedListener  mp.start()  ");
    }
}
