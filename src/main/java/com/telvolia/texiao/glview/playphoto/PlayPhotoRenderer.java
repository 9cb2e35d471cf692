/*
 * GL renderer for the photo playback page. Each frame it uploads any new bitmaps, and on page type
 * 1 it latches the video frame and passes PlaybackController's position to native code. It then
 * runs one native step and the queued tasks. Bitmaps come from OrderHelper's loaded template
 * bitmaps, which are cleared after one upload, and from photos handed over by setPendingBitmaps,
 * which the renderer keeps until recycleBitmaps. The handover, upload and recycle methods are
 * synchronized on the renderer, so a loader thread and the GL thread don't interleave on
 * pendingBitmaps.
 */
package com.telvolia.texiao.glview.playphoto;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;
import com.telvolia.texiao.glview.texture.LutTexture;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class PlayPhotoRenderer extends TaskQueue implements GLSurfaceView.Renderer {
    private int pageType;
    private TemplateModel templateInfo;

    LutTexture lutTexture = null;
    private SurfaceTexture videoTexture = null;
    private long startTime = 0L;
    private int defaultPhotoCount = 2;
    private int photoScale = 70;
    private int photoMargin = 50;

    /**
     * The same fixed ids are reused for every upload, so at most 50 bitmaps reach native code:
     * with 60 bitmaps, 50 are uploaded and 50 is passed as the count.
     */
    private int[] photoTextureIds = {
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
            111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
            121, 122, 123, 124, 125, 126, 127, 128, 129, 130,
            131, 132, 133, 134, 135, 136, 137, 138, 139, 140,
            141, 142, 143, 144, 145, 146, 147, 148, 149, 150
    };
    private boolean photosPending = false;
    private Bitmap[] pendingBitmaps = null;
    PlayePhotoGLSurfaceView view;

    public PlayPhotoRenderer(PlayePhotoGLSurfaceView view) {
        this.view = view;
        lutTexture = new LutTexture();
    }

    public void loadRawResource(int resId) {
        addTask(new PlayRawResourceTask(this, resId));
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setVideoTexture(SurfaceTexture texture) {
        videoTexture = texture;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        lutTexture.prepareFrame(0);
        try {
            // An upload failure is printed, and the frame is still stepped.
            uploadTextures();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only page type 1 latches video and updates the play time; other pages skip both.
        if (pageType == 1) {
            if (videoTexture != null) {
                try {
                    videoTexture.updateTexImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PlaybackController.syncProgress();
            GL2JNILib.setVideoPlayTime(PlaybackController.getPosition());
        }
        GL2JNILib.step(view.getContext(), (int) System.currentTimeMillis());
        runTasks();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The view's size is stored first, so the view's scroll math uses the real surface width.
        view.setViewSize(width, height);
        GL2JNILib.init(width, height);
        GL2JNILib.setPageType(view.getPageType());
    }

    public synchronized void setPendingBitmaps(Bitmap[] bitmaps) {
        recycleBitmaps();
        pendingBitmaps = bitmaps;
        // Set even when bitmaps is null; uploadTextures then skips the upload and the flag stays
        // set.
        photosPending = true;
    }

    private synchronized void uploadTextures() {
        Bitmap[] bitmaps = OrderHelper.getLoadedBitmaps();
        if (bitmaps != null) {
            int index = 0;
            for (; index < bitmaps.length && index < photoTextureIds.length; index++) {
                TextureLoader.uploadBitmap(bitmaps[index], photoTextureIds[index]);
            }
            OrderHelper.clearLoadedBitmaps();
            GL2JNILib.setPhotoTextureArray(photoTextureIds, index);
        }

        // Both sources start at id index 0, and the count passed last in a frame is the pending
        // one.
        if (photosPending && pendingBitmaps != null) {
            int index = 0;
            for (; index < pendingBitmaps.length && index < photoTextureIds.length; index++) {
                TextureLoader.uploadBitmap(pendingBitmaps[index], photoTextureIds[index]);
            }
            // The bitmaps stay in pendingBitmaps after upload, so onSurfaceCreated can flag them
            // for re-upload.
            photosPending = false;
            GL2JNILib.setPhotoTextureArray(photoTextureIds, index);
        }
    }

    public void releasePhotos() {
        recycleBitmaps();
    }

    public synchronized void recycleBitmaps() {
        if (pendingBitmaps != null) {
            for (int i = 0; i < pendingBitmaps.length; i++) {
                // Null and already recycled entries are skipped, then the array is dropped so no
                // later upload finds it.
                if (pendingBitmaps[i] != null && !pendingBitmaps[i].isRecycled()) {
                    pendingBitmaps[i].recycle();
                    pendingBitmaps[i] = null;
                }
            }
            pendingBitmaps = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface means a new context, so kept photos are flagged for upload again and the
        // template bitmaps are reloaded.
        if (pendingBitmaps != null) {
            photosPending = true;
        }
        if (templateInfo != null) {
            OrderHelper.loadTemplateBitmaps(templateInfo.getTemplateId(), view.getResources());
        }
    }

    public void setTemplate(TemplateModel template) {
        templateInfo = template;
    }
}
