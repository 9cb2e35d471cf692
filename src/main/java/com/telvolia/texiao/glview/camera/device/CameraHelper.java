/*
 * Static holder of the single android.hardware.Camera the app uses, with its preview size and a
 * flag for which lens is open. open picks the front camera when asked, falls back to the default
 * camera, sets the picture size, attaches the preview to the given SurfaceTexture and starts it.
 * releaseCamera stops and frees the camera. Each failure to open shows a Toast asking for the
 * camera permission.
 */
package com.telvolia.texiao.glview.camera.device;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.Toast;

import java.util.List;

/** 所有与手机摄像头关联的方法均在此类中 */
public class CameraHelper {

	private static Camera camera = null;
	/** 摄像头预览宽度 */
	private static int previewWidth;
	/** 摄像头预览高度 */
	private static int previewHeight;
	/** 是否使用前置摄像头 */
	private static boolean frontCamera = false;

	/** 获取摄像头 */
	public static Camera getCamera() {
		return camera;
	}

	/** 获取摄像头预览宽度 */
	public static int getPreviewWidth() {
		return previewWidth;
	}

	/** 获取摄像头预览高度 */
	public static int getPreviewHeight() {
		return previewHeight;
	}

	/** 是否使用前置摄像头 */
	public static boolean isFrontCamera() {
		return frontCamera;
	}

	/** 设置前后置摄像头标志 */
	public static void setFrontCamera(boolean frontCamera) {
		CameraHelper.frontCamera = frontCamera;
	}

	/**
	 * 打开摄像头
	 * 
	 * @param activity
	 *            当前上下文
	 * @param surfaceTexture
	 *            要关联的surface
	 * @param useBackCamera
	 *            是否使用后置摄像头
	 */
	public static void open(Activity activity, SurfaceTexture surfaceTexture,
			boolean useBackCamera) {

		// Already open on the requested side (frontCamera differs from useBackCamera), so the
		// running camera is kept.
		if (camera != null && frontCamera != useBackCamera)
			return;
		releaseCamera();
		if (!useBackCamera) {
			for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); ++camIdx) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				try {
					Camera.getCameraInfo(camIdx, cameraInfo);
				} catch (Exception e) {
					Toast.makeText(activity, "请在设置里面开启本程序的打开摄像头权限",
							6000).show();
					e.printStackTrace();
				}
				// If opening a front camera throws, camera stays null, and the fallback below
				// opens the default camera and resets frontCamera.
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					try {
						camera = Camera.open(camIdx);
					} catch (Exception e) {
						Toast.makeText(activity, "请在设置里面开启本程序的打开摄像头权限",
								6000).show();
						e.printStackTrace();
					}
					frontCamera = true;
				}
			}
		}
		if (camera == null) {
			try {
				// Camera.open() without an index opens the first back-facing camera and returns
				// null if there is none.
				camera = Camera.open();
			} catch (Exception e) {
				Toast.makeText(activity, "请在设置里面开启本程序的打开摄像头权限",
						6000).show();
				e.printStackTrace();
			}
			frontCamera = false;
		}

		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
				parameters.setPictureSize(pictureSizes.get(pictureSizes.size() - 1).width,pictureSizes.get(pictureSizes.size() - 1).height); //拍照尺寸取支持列表中的最后一项
				// The preview size is only read here, so it stays the camera's current one.
				previewWidth = parameters.getPreviewSize().width;// 获取当前预览尺寸
				previewHeight = parameters.getPreviewSize().height;
				camera.setParameters(parameters);

				camera.setPreviewTexture(surfaceTexture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Started in its own try, so a failure while setting parameters or the texture still
			// lets the preview start.
			try {
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 释放摄像头
	public static void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

}
