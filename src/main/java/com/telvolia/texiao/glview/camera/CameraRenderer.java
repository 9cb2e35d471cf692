/*
 * Renderer for the camera screen. On each GL frame it uploads pending photo bitmaps into fixed
 * texture ids, latches the newest camera preview frame, steps the native GL2JNILib scene and then
 * runs queued tasks. A change of surface size reinitialises the native side and queues the
 * template callback again, so the screen's settings are restored. It also reads the centred block
 * of the rendered surface back into a Bitmap, rotates it for the phone's orientation and writes
 * JPEG files.
 */
package com.telvolia.texiao.glview.camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.io.FileUtils;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;
import com.telvolia.texiao.template.OrderHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class CameraRenderer extends TaskQueue implements GLSurfaceView.Renderer {

	private CameraGLSurfaceView view;

	public CameraRenderer(CameraGLSurfaceView view) {
		this.view = view;
	}

	/** 对象操作锁 */
	private boolean paused = false;

	/** 返回锁状态 */
	public boolean isPaused() {
		return paused;
	}

	/** 上锁或者释放 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** 手机当前方向 */
	private int orientation;

	/** 设置当前方向 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/** 预览SurfaceTexture */
	private SurfaceTexture surfaceTexture = null;

	/**
	 * 设置预览SurfaceTexture
	 * 
	 * @param surfaceTexture
	 */
	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// 加载拍照图片
		uploadPhotoTextures();
		// 渲染外部纹理预览
		if (surfaceTexture != null && !paused) {
			try {
				// Latches the latest camera frame into the external texture; a failure is printed
				// and the frame is still drawn.
				surfaceTexture.updateTexImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The time is the wall clock in milliseconds cast to int, that is, its low 32 bits.
		GL2JNILib.step(view.getContext(), (int) System.currentTimeMillis());
		// Queued tasks run here, on the GL thread, after this frame's native step.
		runTasks();
	}

	/** 图片纹理编号保存数组 */
	private int[] textureIds = { 101, 102, 103, 104, 105, 106, 107, 108, 109,
			110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122,
			123, 124 };
	/** 是否有等待加载的拍照套图 */
	private boolean hasPendingPhotos = false;
	/** 待渲染的拍照套图 */
	private Bitmap[] pendingPhotos = null;

	/** 获取套图纹理数组 */
	public int[] getTextureIds() {
		return textureIds;
	}

	/** 设置套图纹理数组 */
	public void setTextureIds(int[] textureIds) {
		this.textureIds = textureIds;
	}

	/** surface宽度 */
	private int surfaceWidth;
	/** surface高度 */
	private int surfaceHeight;

	/** 获取surface宽度 */
	public int getSurfaceWidth() {
		return surfaceWidth;
	}

	/** 获取surface高度 */
	public int getSurfaceHeight() {
		return surfaceHeight;
	}

	/**
	 * 读取某块像素
	 * 
	 * @param width
	 *            区块宽度
	 * @param height
	 *            区块高度
	 * @return
	 */
	private byte[] readPixels(int width, int height) {
		// Four bytes per pixel for GL_RGBA with GL_UNSIGNED_BYTE.
		ByteBuffer pixelBuffer = ByteBuffer.allocate(width * height * 4);
		// Reads a block centred on the surface: a 1080x1920 surface and a 1080x1080 block start at
		// (0, 420). The GL context must be current, so call this from the render thread.
		GLES20.glReadPixels((surfaceWidth - width) / 2,
				(surfaceHeight - height) / 2, width, height, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
		return pixelBuffer.array();
	}

	/**
	 * 转化为ARGB色
	 * 
	 * @param rgba
	 *            字节数据
	 * @param width
	 *            区域宽度
	 * @param height
	 *            区域高度
	 * @return
	 */
	public int[] toArgbPixels(byte[] rgba, int width, int height) {

		int[] argb = new int[rgba.length / 4];

		// GL rows start at the bottom, so source row y is written to row height-y-1 to turn the
		// image upright; with height 2, row 0 becomes row 1. Alpha is forced to opaque, and rgba
		// must hold width*height*4 bytes.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int r = rgba[y * width * 4 + x * 4] & 0xff;
				int g = rgba[y * width * 4 + x * 4 + 1] & 0xff;
				int b = rgba[y * width * 4 + x * 4 + 2] & 0xff;
				int a = 255;

				argb[(height - y - 1) * width + x] = a << 24 | r << 16 | g
						<< 8 | b;
			}
		}

		return argb;
	}

	/**
	 * 根据当前surface渲染内容生成Bitmap
	 * 
	 * @param orientation
	 *            手机方向
	 * @return
	 */
	public Bitmap captureBitmap(int orientation, int width, int height) {
		byte[] rgba = readPixels(width, height);

		int[] argb = toArgbPixels(rgba, width, height);

		Bitmap newbmp = null;
		try {
			newbmp = Bitmap.createBitmap(argb, width, height,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Orientation 1 rotates by -90 degrees, 2 by 90, and any other value keeps the image as
		// read. If creating or rotating the bitmap runs out of memory, the result is null.
		Bitmap dstbmp = newbmp;

		if (newbmp != null) {
			if (orientation == 1) {
				dstbmp = rotateBitmap(newbmp, -90);
				newbmp.recycle();
			} else if (orientation == 2) {
				dstbmp = rotateBitmap(newbmp, 90);
				newbmp.recycle();
			}
		}
		return dstbmp;
	}

	Bitmap rotateBitmap(Bitmap origin, int degrees) {
		Matrix matrix = new Matrix();
		// Rotates about the centre with filtering. createBitmap sizes the result to the rotated
		// bounds, so a 90 degree turn of 1080x1440 gives 1440x1080. Running out of memory returns
		// null.
		matrix.setRotate(degrees, (float) origin.getWidth() / 2,
				(float) origin.getHeight() / 2);
		Bitmap newBM = null;
		try {
			newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
					origin.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		return newBM;
	}

	/**
	 * 保存Bitmap到文件
	 * 
	 * @param bmp
	 *            图片
	 * @param filename
	 *            文件路径
	 */
	public void saveBitmap(Bitmap bmp, String filename) {

		File file = new File(filename);
		FileUtils.ensureFileExists(filename);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// Written as JPEG at quality 90; any error is printed and the method returns without
			// reporting it.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		com.b.log.LogUtil.warn("wlb", "onSurfaceChanged  ");
		// Native init runs only when the size actually changes or the GL context is new, so
		// repeated callbacks with the same size on the same context skip it.
		if (this.surfaceWidth != width || this.surfaceHeight != height) {
			GL2JNILib.init(width, height);
			// a new native context starts empty: the screen's settings are pushed again
			if (templateCallback != null) {
				addTask(templateCallback);
			}
		}
		// Stored after the comparison above, so the next callback compares against this size;
		// readPixels also centres its block with it.
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	/**
	 * 设置待渲染的图片
	 * 
	 * @param photos
	 */
	public void setPendingPhotos(Bitmap[] photos) {
		// The photos are uploaded on the GL thread by the next onDrawFrame. The flag is cleared
		// after one upload, so each call uploads once.
		reset();
		pendingPhotos = photos;
		hasPendingPhotos = true;
	}

	/** 处理图片 纹理上传 */
	private void uploadPhotoTextures() {
		// 加载上一个模板拍照图片纹理
		Bitmap[] pendingBitmaps = OrderHelper.getLoadedBitmaps();
		// Bitmaps loaded by OrderHelper for the previous template go first and are then cleared
		// there, so they load only once. The count actually uploaded goes to the native side.
		if (pendingBitmaps != null) {
			int i = 0;
			for (; i < pendingBitmaps.length && i < textureIds.length; i++) {
				TextureLoader.loadTexture(pendingBitmaps[i], textureIds[i]);
			}
			OrderHelper.clearLoadedBitmaps();
			GL2JNILib.setPhotoTextureArray(textureIds, i);
		}

		// 加载新模板拍照图片纹理
		if (hasPendingPhotos && pendingPhotos != null) {
			int i = 0;
			for (; i < pendingPhotos.length && i < textureIds.length; i++) {
				TextureLoader.loadTexture(pendingPhotos[i], textureIds[i]);
			}
			hasPendingPhotos = false;
			GL2JNILib.setPhotoTextureArray(textureIds, i);
		}
	}

	/** 拍照界面在新的native上下文中重新设置的内容 */
	private Task templateCallback;

	/**
	 * Kept, not queued now: it is added to the task queue only when onSurfaceChanged reinitialises
	 * the native side.
	 */
	public void setTemplateCallback(Task callback) {
		templateCallback = callback;
	}

	/** 场景改变后在GL线程中执行一次 */
	public void setSceneCallback(Task callback) {
		addTask(callback);
	}

	/** 摄像头打开后在GL线程中执行一次 */
	public void setPreviewCallback(Task callback) {
		addTask(callback);
	}

	/** 释放 */
	public void release() {
		reset();
	}

	/** 重置 */
	public void reset() {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		com.b.log.LogUtil.warn("wlb", "onSurfaceCreated  ");
		// a new context has no native state yet, whatever its size
		this.surfaceWidth = this.surfaceHeight = 0;
	}
}
