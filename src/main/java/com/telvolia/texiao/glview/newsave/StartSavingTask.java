package com.telvolia.texiao.glview.newsave;

/**
 * Posted by SaveRenderer from the GL thread once playback has finished; stopping the recording
 * and starting the audio mux happen on the UI thread.
 */
class StartSavingTask implements Runnable {
    final MySaveVideoGLSurfaceView view;

    StartSavingTask(MySaveVideoGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs wherever it is posted; SaveRenderer posts it for the UI thread.
        view.startSaving();
    }
}
