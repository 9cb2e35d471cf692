/*
 * Renders one playlist item to a video in a GL surface view while a progress bar and text report
 * how far it has got. The item comes from the photoindex extra and the output width from
 * videowidth, with the height derived from the item's template. A dim-screen wake lock is taken in
 * onResume and released only in onDestroy, so it is held across pauses. Back is intercepted: while
 * PlaybackController reports playing it shows a wait toast, otherwise a confirm dialog. Updates
 * from updateProgress, postFinish and showStatus are posted to a handler so they run on the main
 * thread.
 */
package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.gl2jni.GL2JNILib;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.savephoto.MySaveVideoGLSurfaceView;
import com.telvolia.texiao.glview.savephoto.player.MediaPlayerHelper;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;

/**
 * 保存视频时显示一个进度条
 */
@SuppressLint("NewApi")
public class SavePhotoToVideoActivity extends Activity {
	MySaveVideoGLSurfaceView glView;
	private Handler handler = new Handler();

	public Handler getHandler() {
		return handler;
	}

	ProgressBar progressBar = null;
	TextView progressText = null;
	private AlbumInfoModel photo;
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Creates and acquires a lock only when this field holds none, so repeated onResume calls do
	 * not stack locks; SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed.
	 */
	public void acquireWakeLock(Context context) {
		try {
			if (null == this.wakeLock) {
				PowerManager powerManager = (PowerManager) context
						.getSystemService(POWER_SERVICE);
				this.wakeLock = powerManager.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
				this.wakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the view's existing layout params with exact pixel sizes, so the view must
	 * already have params from its layout.
	 */
	private void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}

	public void releaseWakeLock() {
		try {
			if (null != this.wakeLock && this.wakeLock.isHeld()) {
				this.wakeLock.release();
				// Nulled after release so a later acquireWakeLock creates a fresh lock.
				this.wakeLock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.layout_save_photo_to_video);

		glView = (MySaveVideoGLSurfaceView) findViewById(R.id.glview);
		glView.requestFocus();
		glView.setFocusableInTouchMode(true);

		findViewById(R.id.top_bar_lift_button).setVisibility(View.GONE);

		loadPhotoFromIntent(getIntent());

		progressBar = (ProgressBar) findViewById(R.id.seekbar_view);
		progressText = (TextView) findViewById(R.id.progress_context);
		// Resets the controller's finished flag before rendering of this item begins.
		PlaybackController.setFinished(false);
	}

	private void loadPhotoFromIntent(Intent intent) {
		int photoIndex = intent.getIntExtra("photoindex", -1);
		if (photoIndex == -1) {
			finish();
		} else if (photoIndex >= 0
				&& photoIndex < PlaylistManager.getItems().size()) {
			AlbumInfoModel photo = (AlbumInfoModel) PlaylistManager.getItems().get(photoIndex);
			// Width defaults to 480 when the extra is absent; the third setScreenSize argument is
			// width minus height, so a 480 width with a 270 height passes 210.
			int videoWidth = intent.getIntExtra("videowidth", 480);
			int templateId = photo.getTemplateId();
			int videoHeight = MediaStorage.scaleForTemplate(EmptyPlaylist.findById(templateId), templateId, videoWidth);
			MediaStorage.setScreenSize(videoWidth, videoHeight, videoWidth
					- videoHeight);
			// The GL view is sized to the exact output pixels before the item is set on it.
			setViewSize(glView, videoWidth, videoHeight);
			this.photo = photo;
			glView.setCurrentItem(photo);

		} else {
			finish();
		}
	}

	public AlbumInfoModel getPhoto() {
		return photo;
	}

	/**
	 * 退出对话框
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen closes only through the dialog's
		// listeners.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit(2);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void postFinish() {
		handler.post(new SaveFinishTask(this));
	}

	public void showStatus(String text) {
		handler.post(new SaveToastTask(this, text));

	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		glView.onResume();

		MobclickAgent.onResume(this);
		acquireWakeLock(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();

		isActive = false;

		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The controller's activity reference is cleared first, then the players, rendering,
		// native GL memory, bitmaps, the view and the wake lock are released.
		PlaybackController.setActivity(null);
		MediaPlayerHelper.release();
		glView.stopRender();
		GL2JNILib.free();
		OrderHelper.clearLoadedBitmaps();
		glView.release();
		releaseWakeLock();
		MediaStorage.collectGarbage();
	}

	private int lastProgress = -1;

	public void updateProgress(int currentDuration, int duration) {
		if (duration == 0) {
			return;
		}
		int progress = 0;
		// Progress stays 0 once the position passes the duration; otherwise it is on a 0 to 1000
		// scale, e.g. 3000 of 12000 ms gives 250.
		if (currentDuration <= duration) {
			progress = (int) (1000 * currentDuration / duration);
		}
		if(lastProgress>1000){
			lastProgress=-1;
		}
		// Only non-decreasing progress is posted: after 500, a 499 is dropped but another 500 is
		// posted again.
		if (progress >= lastProgress) {
			lastProgress = progress;
			handler.post(new SaveProgressTask(this, currentDuration, duration));
		}
	}

	// 退出时显示对话框
	@SuppressLint("ShowToast")
	private void confirmExit(int kind) {
		// While rendering is still playing, no dialog is shown and the user only gets a toast.
		if (PlaybackController.isPlaying()) {

			Toast.makeText(this, "视频正在生成，请稍后...", 3000).show();
			return;

		}
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(), because showing builds the dialog's
		// default content, which would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		dlg.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView tv = (TextView) window.findViewById(R.id.tishi_text);
		tv.setText("视频正在生成，现在退出视频会不完整，确定退出吗？");
		window.findViewById(R.id.two_jiange_lin).setVisibility(View.GONE);
		// 为确认按钮添加事件,执行退出应用操作
		dlg.getWindow().findViewById(R.id.ok)
				.setOnClickListener(new SaveExitClickListener(this, dlg));
		// 为取消按钮添加事件
		dlg.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new SaveDialogDismissClickListener(this, dlg));
	}

	/**
	 * Static flag that is true only between onResume and onPause of this screen.
	 */
	static boolean isActive = false;

}
