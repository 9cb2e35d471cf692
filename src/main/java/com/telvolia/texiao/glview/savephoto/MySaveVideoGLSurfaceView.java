/*
 * GL surface on which an album is re-rendered so it can be saved as video. Construction registers
 * the hosting SavePhotoToVideoActivity with PlaybackController and installs a SavePhotoRenderer
 * that draws continuously. setCurrentItem looks up the album's template, switches the native
 * template, and gives the renderer the template and a LUT. It then loads the photos on a
 * BitmapLoadThread. release stops playback and clears the registered activity.
 */
package com.telvolia.texiao.glview.savephoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.android.gl2jni.GL2JNILib;
import com.b.log.LogUtil;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.activity.SavePhotoToVideoActivity;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.telvolia.texiao.view.effect.LutPanel;

@SuppressLint("NewApi")
public class MySaveVideoGLSurfaceView extends GLSurfaceView {

	private int viewWidth;
	private int viewHeight;

	private SavePhotoToVideoActivity activity;
	private int pageType = 0;
	/**
	 * These fields are package-private because BitmapLoadThread reads them.
	 */
	AlbumInfoModel currentItem = null;
	TemplateModel currentTemplate = null;
	SavePhotoRenderer renderer;

	public MySaveVideoGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MySaveVideoGLSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public void stopRender() {
		if (renderer != null) {
			renderer.onVideoStarted();
		}
	}

	private void init(Context context) {

		// The context must be a SavePhotoToVideoActivity, or construction throws
		// ClassCastException.
		activity = (SavePhotoToVideoActivity) context;
		PlaybackController.setActivity(activity);
		setEGLContextClientVersion(2);
		renderer = new SavePhotoRenderer(this);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		// Before layout these sizes are normally 0; setSize replaces them.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		LogUtil.warn("wlb", "MyHomePageSurface  w h " + viewWidth + "  "
				+ viewHeight);

		setPageType(1);
	}

	/**
	 * After this, PlaybackController has no activity, and RecordStartThread and saveRecording then
	 * skip their save steps.
	 */
	public void release() {
		renderer.stopPlayback();

		PlaybackController.setActivity(null);
	}

	public void setSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	};

	public int getPageType() {
		return pageType;
	}

	/**
	 * The page type is mirrored into native GL, so change it only through this setter to keep both
	 * in step.
	 */
	public void setPageType(int pageType) {
		this.pageType = pageType;
		GL2JNILib.setPageType(pageType);
	}

	public void setCurrentItem(AlbumInfoModel item) {
		setPageType(1);
		currentItem = item;
		int templateId = item.getTemplateId();

		// An unknown template id yields null, and nothing is switched or loaded, though
		// currentItem is still replaced.
		currentTemplate = EmptyPlaylist.findById(templateId);
		if (currentTemplate != null) {
			// The native template index is the template id plus 2, e.g. id 6 becomes 8.
			GL2JNILib.switchTemplate(templateId + 2);

			renderer.setVideoSource(currentTemplate);

			// Bitmaps load on a new thread, so they can reach the renderer after the LUT below.
			loadBitmaps();

			int lutResId = LutPanel.getLutResId(item.getCurveFilter());
			renderer.loadRawResource(lutResId);
		}
	}

	private void loadBitmaps() {
		new BitmapLoadThread(this).start();
	}
}
