/*
 * A GLSurfaceView for the shooting screen that sets up an OpenGL ES 2 context, drawn continuously
 * by a CameraRenderer, and turns touches into calls on its ShootPhotoActivity. Each move event
 * reports the offset since the previous event through onDragMove. A short, still press ends in
 * onTouchFocus at the last point seen.
 */
package com.telvolia.texiao.glview.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.activity.ShootPhotoActivity;

@SuppressLint("NewApi")
public class CameraGLSurfaceView extends GLSurfaceView {
	private CameraRenderer renderer;
	private ShootPhotoActivity activity; // 父类Activity
	private long downTime;
	private float downX, downY;
	private float lastX, lastY;

	public CameraGLSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public CameraGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/** 初始化 */
	private void init(Context context) {
		setEGLContextClientVersion(2);
		// The context must be a ShootPhotoActivity; any other context fails this cast.
		activity = (ShootPhotoActivity) context;
		renderer = new CameraRenderer(this);
		setRenderer(renderer);
		setRenderMode(RENDERMODE_CONTINUOUSLY);
		GL2JNILib.setPageType(1);
	}

	/** 返回渲染器 */
	public CameraRenderer getRenderer() {
		return renderer;
	}

	/** 释放资源 */
	public void release() {
		renderer.release();
		activity = null;
	}

	private boolean touching = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
			downTime = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.onDragMove(event.getX() - lastX, event.getY() - lastY);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap means the last point before the release lies less than 5 pixels from the press
			// on each axis and under 500 ms have passed. For example, a press at (100,200) and a
			// last move to (103,198) within 300 ms focuses at (103,198).
			if (lastX - downX > -5 && lastX - downX < 5 && lastY - downY > -5
					&& lastY - downY < 5
					&& System.currentTimeMillis() - downTime < 500) {
				activity.onTouchFocus(lastX, lastY);
			}
			touching = false;
		}
		// Stored after every event, so the next MOVE gets a delta and UP checks the point seen
		// before the release.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
