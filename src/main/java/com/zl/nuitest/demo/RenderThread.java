/*
 * Drives playback for a VideoRenderer by starting its AudioTask, then calling renderFrame
 * repeatedly until the renderer's running flag turns false, and finally stopping the audio loop.
 */
package com.zl.nuitest.demo;

import com.b.log.LogUtil;

class RenderThread extends Thread {
    final VideoRenderer renderer;
    RenderThread(VideoRenderer renderer) {
        this.renderer = renderer;
    }
    public void run() {
        try {
            VideoRenderer.AudioTask audioTask = renderer.new AudioTask();
            audioTask.execute();
            while (renderer.running) {
                try {
                    LogUtil.debug("cxx","timeStamp = "+System.currentTimeMillis());
                    int rendered = renderer.renderFrame();
                    // A negative result means no frame was ready, so it retries after 5 ms; after
                    // a drawn frame it waits 16 ms.
                    if (rendered < 0) {
                        Thread.sleep(5);
                    }
                    else
                    {
                        Thread.sleep(16);
                    }
                }catch (Exception e) {
                    VideoRenderer.logDebug("threadRender while error " + e.toString());
                }

            }
            audioTask.stop();
        }catch (Exception e) {
            VideoRenderer.logDebug("threadRender ERROR!!!" + e.toString());
        }
    }
}
