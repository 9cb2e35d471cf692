/*
 * Starts the prepared player and sets MediaPlayerHelper.prepared only if start does not throw,
 * then mutes it separately so a volume failure leaves playback running.
 */
package com.telvolia.texiao.glview.savephoto.player;

import android.media.MediaPlayer;

import com.b.log.LogUtil;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            MediaPlayerHelper.prepared = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            mp.setVolume(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.warn("wlb", "  setOnPreparedListener  mp.start()  ");
    }

}
