/*
 * Prepares the renderer for a save off the GL thread. It loads the album's photos as bitmaps,
 * gives them to the renderer, starts playback for the template and initialises the encoder. For
 * template types 0 and 1 it also opens the first background video as a SurfaceTexture. It then
 * sets native background texture id 100, the same id passed to openVideo.
 */
package com.telvolia.texiao.glview.savephoto;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.android.gl2jni.GL2JNILib;
import com.b.log.LogUtil;
import com.telvolia.texiao.glview.savephoto.player.MediaPlayerHelper;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;

import java.util.List;

class BitmapLoadThread extends Thread {
	final MySaveVideoGLSurfaceView view;

	BitmapLoadThread(final MySaveVideoGLSurfaceView view) {
		this.view = view;
	}

	public void run() {
		List<String> photos = view.currentItem.getAlbumPhoto();
		int photoCount = view.currentTemplate.getTemplatePhotoCount();
		Bitmap[] bitmaps = OrderHelper.loadPhotoBitmaps(photos,
				view.currentItem.getTemplateId(), view.getResources(), photoCount);
		// For template id 6, two intro frames built from the photos go at indices 0 and 1, and the
		// photos shift up by two. Example: 5 photos become 7 bitmaps, with photo 0 at index 2. If
		// buildIntroFrames returns null, the plain array is kept.
		if (view.currentTemplate.getTemplateId() == 6) // 模板相册7加载两张图片
		{
			Bitmap[] extraBitmaps = OrderHelper.buildIntroFrames(bitmaps);
			if (extraBitmaps != null) {
				Bitmap[] mergedBitmaps = new Bitmap[bitmaps.length + 2];
				for (int i = 0; i < bitmaps.length; i++)
					mergedBitmaps[i + 2] = bitmaps[i];
				mergedBitmaps[0] = extraBitmaps[0];
				mergedBitmaps[1] = extraBitmaps[1];

				bitmaps = mergedBitmaps;
			}
		}

		view.renderer.setBitmaps(bitmaps);
		PlaybackController.start(view.currentTemplate);
		view.renderer.initEncoder();
		// The test reduces to type 0 or 1; every other type skips the background video.
		if (view.currentTemplate.getTemplateType() != 2
				&& (view.currentTemplate.getTemplateType() == 0
				|| view.currentTemplate.getTemplateType() == 1)) {
			List<String> paths = view.currentTemplate.getTemplateBackgrounds();
			// These template types need at least one background path, or get(0) throws on this
			// thread.
			String path = paths.get(0);
			LogUtil.warn("wlb", " downPhoto videoPath " + path);
			SurfaceTexture st = MediaPlayerHelper.openVideo(100, path);
			view.renderer.setSurfaceTexture(st);
		}
		GL2JNILib.setBgTextureId(100);
	}

}
