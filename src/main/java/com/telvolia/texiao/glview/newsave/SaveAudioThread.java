package com.telvolia.texiao.glview.newsave;

import com.telvolia.texiao.activity.MyRecordFBOActivity;

class SaveAudioThread extends Thread {
    final MySaveVideoGLSurfaceView view;

    SaveAudioThread(MySaveVideoGLSurfaceView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            // Runs off the UI thread, once the recording is written; the log reports the elapsed
            // time in milliseconds.
            ((MyRecordFBOActivity) view.activity).recorded.await();
            view.saveMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        com.b.log.LogUtil.warn("wlb", "video audeo end time  " + (endTime - startTime));
    }
}
