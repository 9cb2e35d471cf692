/*
 * Loads an album's photos on a background thread and sets up playback for the view's template. It
 * decodes the photos and, for template id 6, puts two intro frames ahead of them. It then hands
 * the array to the renderer, loads the template into PlaybackController, attaches a video texture
 * for template types 0 and 1, starts music and switches the view to page type 1. view.album and
 * view.templateInfo must both be set before start.
 */
package com.telvolia.texiao.glview.playphoto;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.io.FileUtils;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;

import java.util.List;

class PhotoLoadThread extends Thread {
    final PlayePhotoGLSurfaceView view;

    PhotoLoadThread(PlayePhotoGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        List<String> photos = view.album.getAlbumPhoto();
        // getTemplatePhotoCount is passed to loadPhotoBitmaps as the photo count.
        int photoCount = view.templateInfo.getTemplatePhotoCount();
        Bitmap[] bitmaps = OrderHelper.loadPhotoBitmaps(photos, view.album.getTemplateId(), view.getResources(), photoCount);
        if (view.templateInfo.getTemplateId() == 6) {
            Bitmap[] extra = OrderHelper.buildIntroFrames(bitmaps);
            if (extra != null) {
                // The photos shift two places so the intro frames lead: three photos give five
                // slots, with the photos at 2 to 4. extra must hold at least two entries.
                Bitmap[] mixed = new Bitmap[bitmaps.length + 2];
                for (int i = 0; i < bitmaps.length; i++) {
                    mixed[i + 2] = bitmaps[i];
                }
                mixed[0] = extra[0];
                mixed[1] = extra[1];
                bitmaps = mixed;
            }
        }
        // From here the renderer owns the bitmaps and recycles them.
        view.renderer.setPendingBitmaps(bitmaps);
        PlaybackController.load(view.templateInfo);
        if (view.templateInfo.getTemplateType() != 2) {
            // Only types 0 and 1 get a video texture, built from the first template background.
            if (view.templateInfo.getTemplateType() == 0 || view.templateInfo.getTemplateType() == 1) {
                SurfaceTexture texture = PlaybackController.loadTexture(100, view.templateInfo.getTemplateBackgrounds().get(0));
                view.renderer.setVideoTexture(texture);
            }
        }
        // The album's music plays only if its path is non-empty and the file has content. Otherwise
        // the template's own music (getTemplateBgmPath) plays.
        if (view.album.getBgMusic() != null && view.album.getBgMusic().length() > 0 &&
                FileUtils.isNonEmptyFile(view.album.getBgMusic())) {
            PlaybackController.playAudio(view.album.getBgMusic());
        } else {
            PlaybackController.playAudio(view.templateInfo.getTemplateBgmPath());
        }
        view.setPageType(1);
        GL2JNILib.setBgTextureId(100);
    }
}
