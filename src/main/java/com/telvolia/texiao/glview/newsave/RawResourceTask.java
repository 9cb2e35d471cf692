package com.telvolia.texiao.glview.newsave;

import com.telvolia.texiao.glview.TaskQueue;

/**
 * Runs from runTasks on the GL thread and feeds a raw resource stream to the owner's
 * LutTexture.
 */
class RawResourceTask implements TaskQueue.Task {
    final SaveRenderer owner;
    private final int resId;

    RawResourceTask(SaveRenderer owner, int resId) {
        this.owner = owner;
        this.resId = resId;
    }

    @Override
    public void run() {
        owner.lutTexture.loadFromStream(owner.glView.getResources().openRawResource(resId));
    }
}
