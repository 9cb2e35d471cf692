/*
 * Queued task that opens the raw resource id through the GL view's resources and loads the stream
 * into the renderer's lutTexture.
 */
package com.telvolia.texiao.glview.savephoto;

import com.telvolia.texiao.glview.TaskQueue;

class RawResourceTask implements TaskQueue.Task
{
    final SavePhotoRenderer renderer;

    private final int id;

    RawResourceTask(SavePhotoRenderer renderer, int id)
    {
        this.renderer = renderer;
        this.id = id;
    }

    @Override
    public void run()
    {
        renderer.lutTexture.loadFromStream(renderer.glView.getResources().openRawResource(id));
    }
}
