/*
 * Drives the GL side of saving a video. Each frame it uploads photo textures, advances
 * PlaybackState, passes the play time to native code, latches the video SurfaceTexture and runs
 * one native step, until PlaybackState reports completion. At that point StartSavingTask is posted
 * to the UI thread, and later frames draw nothing. Photos reach the GL thread through
 * setPendingBitmaps and the bitmapsPending flag, and queued tasks such as raw LUT loads run at the
 * end of each active frame. If photos have been shown and playback stays idle past the hold time,
 * the renderer starts playback itself.
 */
package com.telvolia.texiao.glview.newsave;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.android.gl2jni.GL2JNILib;
import com.b.log.LogUtil;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;
import com.telvolia.texiao.glview.texture.LutTexture;
import com.telvolia.texiao.template.OrderHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class SaveRenderer extends TaskQueue implements GLSurfaceView.Renderer {
    /**
     * Milliseconds after the last photo upload before loadPhotoTextures starts an idle, ready
     * PlaybackState.
     */
    private static final int HOLD_DURATION_MS = 5000;

    private int surfaceWidth;
    private int surfaceHeight;
    private int sideMargin;
    private TemplateModel templateInfo;
    private long startTime = 0L;

    LutTexture lutTexture = null;

    private SurfaceTexture videoTexture = null;
    private boolean playbackFinished = false;
    private boolean needsReload = false;

    /**
     * Starting ids only; the first upload replaces this array with ids from
     * TextureLoader.createTextureIds.
     */
    private int[] photoTextureIds = {
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
            111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
            121, 122, 123, 124, 125, 126, 127, 128, 129, 130,
            131, 132, 133, 134, 135, 136, 137, 138, 139, 140,
            141, 142, 143, 144, 145, 146, 147, 148, 149, 150
    };
    private boolean bitmapsPending = false;
    private Bitmap[] pendingBitmaps = null;
    private boolean stopRequested = false;
    /**
     * Time of the last pending-photo upload; 0 means none yet, which keeps the auto-play check
     * off.
     */
    private long lastPhotoTime = 0L;
    MySaveVideoGLSurfaceView glView;

    public SaveRenderer(MySaveVideoGLSurfaceView glView) {
        this.glView = glView;
        startTime = System.currentTimeMillis();
        lutTexture = new LutTexture();
    }

    public void loadRawResource(int resId) {
        addTask(new RawResourceTask(this, resId));
    }


    public void setVideoTexture(SurfaceTexture texture) {
        videoTexture = texture;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!playbackFinished) {
            lutTexture.prepareFrame(0);
            loadPhotoTextures();
            // Completion is checked before ticking, so the frame that sees completion does not
            // tick.
            if (PlaybackState.isCompleted()) {
                playbackFinished = true;
            }
            // Read before tick, so native code gets this frame's position from before the advance.
            int playTime = PlaybackState.getPosition();
            if (PlaybackState.isPlaying() && !playbackFinished) {
                PlaybackState.tick();
            }
            GL2JNILib.setVideoPlayTime(playTime);
            if (videoTexture != null) {
                try {
                    videoTexture.updateTexImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            GL2JNILib.step(glView.getContext(), (int) System.currentTimeMillis());

            // playbackFinished is only ever set true, so every later frame skips the whole body
            // and the task is posted once.
            if (playbackFinished) {
                glView.activity.runOnUiThread(new StartSavingTask(glView));
            }

            // Queued tasks run on the GL thread after the step; once playback has finished they no
            // longer run from here.
            runTasks();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The width and height arguments are not used; the sizes come from MediaStorage.
        surfaceWidth = MediaStorage.screenWidth;
        surfaceHeight = MediaStorage.screenHeight;
        sideMargin = MediaStorage.sideMargin;
        GL2JNILib.init(surfaceWidth, surfaceHeight);
        GL2JNILib.setPageType(glView.getPageType());
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Flags the kept bitmaps again so the next frame uploads them into the new context.
        if (pendingBitmaps != null) {
            bitmapsPending = true;
        }
        if (templateInfo != null) {
            OrderHelper.loadTemplateBitmaps(templateInfo.getTemplateId(), glView.getResources());
        }
    }

    public void setPendingBitmaps(Bitmap[] bitmaps) {
        // The renderer owns the bitmaps it is given. The previous set is recycled first, and if
        // requestStop was called the new set is recycled at once and never uploaded.
        recyclePhotos();
        pendingBitmaps = bitmaps;
        if (stopRequested) {
            bitmapsPending = false;
            recyclePhotos();
        } else {
            bitmapsPending = true;
        }
    }

    public void clearPending() {
    }


    private void loadPhotoTextures() {
        // Template bitmaps from OrderHelper are uploaded once and then cleared, so later frames
        // skip them. The upload count is the smaller of the bitmap count and the id count.
        Bitmap[] bitmaps = OrderHelper.getLoadedBitmaps();
        if (bitmaps != null) {
            photoTextureIds = TextureLoader.createTextureIds(bitmaps.length);
            int index = 0;
            for (; index < bitmaps.length && index < photoTextureIds.length; index++) {
                TextureLoader.uploadBitmap(bitmaps[index], photoTextureIds[index]);
            }
            OrderHelper.clearLoadedBitmaps();
            GL2JNILib.setPhotoTextureArray(photoTextureIds, index);
        }

        if (bitmapsPending) {
            if (pendingBitmaps != null) {
                // Pending bitmaps are kept after upload rather than recycled, so onSurfaceCreated
                // can flag them again.
                photoTextureIds = TextureLoader.createTextureIds(pendingBitmaps.length);
                int index = 0;
                for (; index < pendingBitmaps.length && index < photoTextureIds.length; index++) {
                    TextureLoader.uploadBitmap(pendingBitmaps[index], photoTextureIds[index]);
                }
                GL2JNILib.setPhotoTextureArray(photoTextureIds, index);
                bitmapsPending = false;
                lastPhotoTime = System.currentTimeMillis();
            }
        } else if ((!PlaybackState.isPlaying() || playbackFinished) && !playbackFinished) {
            if (lastPhotoTime != 0L && System.currentTimeMillis() - lastPhotoTime > HOLD_DURATION_MS && PlaybackState.isReady() && !PlaybackState.isPlaying()) {
                LogUtil.warn("wlb", " 检查播放  ");
                PlaybackState.play();
            }
        }
    }

    public void restartPhotos() {
        needsReload = false;
        recyclePhotos();
    }

    public void requestStop() {
        stopRequested = true;
    }

    public void recyclePhotos() {
        // Null or already recycled entries are skipped, and then the array is dropped.
        if (pendingBitmaps != null) {
            for (int i = 0; i < pendingBitmaps.length; i++) {
                if (pendingBitmaps[i] != null && !pendingBitmaps[i].isRecycled()) {
                    pendingBitmaps[i].recycle();
                    pendingBitmaps[i] = null;
                }
            }
            pendingBitmaps = null;
        }
    }

    public void setTemplate(TemplateModel template) {
        templateInfo = template;
    }
}
