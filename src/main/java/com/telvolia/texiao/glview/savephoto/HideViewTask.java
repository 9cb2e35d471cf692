/*
 * Runnable the renderer posts to the main thread after playback finishes, setting its GL view to
 * GONE.
 */
package com.telvolia.texiao.glview.savephoto;

import android.view.View;

class HideViewTask implements Runnable
{
    final SavePhotoRenderer renderer;

    HideViewTask(SavePhotoRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public void run()
    {
        renderer.glView.setVisibility(View.GONE);
    }
}
