package com.telvolia.texiao.glview.newsave;

import com.b.log.LogUtil;

class SaveAudioThread extends Thread {
    final MySaveVideoGLSurfaceView view;

    SaveAudioThread(MySaveVideoGLSurfaceView mvgsv) {
        super();
        view = mvgsv;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            // Runs off the UI thread; the log reports the elapsed time in milliseconds.
            view.saveMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        LogUtil.warn("wlb", "video audeo end time  " + (endTime - startTime));
    }
}
