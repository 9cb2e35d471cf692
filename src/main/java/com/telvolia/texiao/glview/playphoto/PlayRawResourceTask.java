package com.telvolia.texiao.glview.playphoto;

import com.telvolia.texiao.glview.TaskQueue;

/**
 * Runs from runTasks on the GL thread and feeds a raw resource stream to the renderer's
 * LutTexture.
 */
class PlayRawResourceTask implements TaskQueue.Task {
    final PlayPhotoRenderer renderer;
    private final int resId;

    PlayRawResourceTask(PlayPhotoRenderer renderer, int resId) {
        this.renderer = renderer;
        this.resId = resId;
    }

    @Override
    public void run() {
        renderer.lutTexture.loadFromStream(renderer.view.getResources().openRawResource(resId));
    }
}
