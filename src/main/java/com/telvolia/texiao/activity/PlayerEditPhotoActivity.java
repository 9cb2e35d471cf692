/*
 * Previews one playlist item full-screen in a GL surface view, chosen by the photoindex intent
 * extra, with a filter panel, seek bar, play button and time label. Controls slide out and back in
 * with 300 ms animations, and toggleControls picks the direction from the top bar's visibility.
 * The static isActive flag is true only between onResume and onPause, and the GL view is resumed
 * and paused with the activity. onDestroy releases the texture and audio players, the native GL
 * library, cached bitmaps and the view, then saves the playlist in the background.
 */
package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.gl2jni.GL2JNILib;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.PlayePhotoGLSurfaceView;
import com.telvolia.texiao.glview.playphoto.playback.AudioPlayer;
import com.telvolia.texiao.glview.playphoto.playback.TexturePlayer;
import com.telvolia.texiao.template.OrderHelper;
import com.telvolia.texiao.view.effect.LutPanel;

/**
 * 预览视频
 */
@SuppressLint("NewApi")
public class PlayerEditPhotoActivity extends Activity {
	/**
	 * Shared by all instances; set in onResume and cleared in onPause.
	 */
	static boolean isActive;
	private PlayePhotoGLSurfaceView glView;
	SeekBar seekBar;
	ImageView playButton;
	TextView timeText;
	int photoIndex = 0;
	/**
	 * Created along with the activity on the main thread, so runnables posted here run on that
	 * thread.
	 */
	Handler handler = new Handler();
	View topLayout;
	View buttonLayout;

	public PlayePhotoGLSurfaceView getGlView() {
		return glView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// 全屏设置：隐藏窗口所有装饰
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_player_photo);

		HorizontalScrollView filterLayout = (HorizontalScrollView) findViewById(R.id.filterliyout);
		glView = (PlayePhotoGLSurfaceView) findViewById(R.id.playerphoto_glview);
		glView.requestFocus();
		glView.setFocusableInTouchMode(true);
		// Must run after glView is found because it hands the chosen item to it; when the index is
		// missing or out of range it calls finish, but onCreate still runs to its end.
		loadPhotoFromIntent(getIntent());

		LutPanel panel = new LutPanel(this);
		View filterRoot = panel.getView(PlayerEditPhotoActivity.this);
		filterLayout.addView(filterRoot);

		seekBar = (SeekBar) findViewById(R.id.seekbar_view);
		timeText = (TextView) findViewById(R.id.time_view);
		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

		playButton = (ImageView) findViewById(R.id.player_button);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		topLayout = findViewById(R.id.top_layout);
		buttonLayout = findViewById(R.id.button_layout);

		// The first PlayerUpdateTask runs 1.5 seconds after creation.
		handler.postDelayed(new PlayerUpdateTask(this), 1500);
		
		findViewById(R.id.top_bar_lift_button).setOnClickListener(
				new PlayerFinishClickListener(this));
	}

	public void postRefresh() {
		handler.post(new PlayerControlsShowTask(this));
	}

	public void toggleControls() {
		if (topLayout.getVisibility() == View.VISIBLE) {
			hideControls();
		} else {
			showControls();
		}
	}

	/**
	 * Slides the top bar up by 40 density-scaled pixels and the button bar down by 100 over 300
	 * ms; visibility is not changed here.
	 */
	final void hideControls() {
		topLayout.clearAnimation();
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
				-MyActivity.density * 40);
		ta.setDuration(300);
		ta.setAnimationListener(new ControlsFadeAnimationListener(this));
		topLayout.startAnimation(ta);// 开始动画

		buttonLayout.clearAnimation();
		TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0,
				MyActivity.density * 100);
		ta2.setDuration(300);
		ta2.setAnimationListener(new PanelHideAnimationListener(this));
		buttonLayout.startAnimation(ta2);
	}

	final void showControls() {
		// Views are made visible before animating so the slide-in from the hidden offsets can be
		// seen.
		topLayout.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		TranslateAnimation ta = new TranslateAnimation(0, 0, -MyActivity.density * 40,
				0);
		ta.setAnimationListener(new ControlsShowAnimationListener(this));
		ta.setDuration(300);
		topLayout.startAnimation(ta);// 开始动画

		TranslateAnimation ta2 = new TranslateAnimation(0, 0, MyActivity.density * 100,
				0);
		ta2.setDuration(300);
		ta2.setAnimationListener(new PanelShowAnimationListener(this));
		buttonLayout.startAnimation(ta2);
	}

	private void loadPhotoFromIntent(Intent intent) {
		// -1 means the extra was absent; other negative values and indexes past the end of the
		// playlist also finish the activity.
		int photoIndex = intent.getIntExtra("photoindex", -1);
		if (photoIndex == -1) {
			finish();
		} else if (photoIndex >= 0
				&& photoIndex < PlaylistManager.getItems().size()) {
			// The render area is a square three quarters of the screen width, e.g. a 1080 px
			// screen gives 810 by 810.
			int width = 3 * MyActivity.screenWidth / 4;
			int height = width;

			MediaStorage.setScreenSize(width, height, 0);
			AlbumInfoModel photo = (AlbumInfoModel) PlaylistManager.getItems().get(photoIndex);
			glView.setAlbum(photo);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		isActive = true;
		glView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		glView.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 退出页面时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		TexturePlayer.release();
		AudioPlayer.release();
		GL2JNILib.free();
		OrderHelper.clearLoadedBitmaps();
		glView.release();
		PlaylistManager.saveInBackground();
		MediaStorage.collectGarbage();

	}

	

	/**
	 * Skips when duration is 0 to avoid dividing by zero, and while the controls are hidden or the
	 * top bar is animating.
	 */
	public void updateTimeText(int currentPosition, int duration) {
		if (duration == 0) {
			return;
		}
		if (topLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		if (topLayout.getAnimation() != null) {
			return;
		}
		int max = 1000;
		// Progress is on a 0 to 1000 scale: 45000 ms of 180000 ms gives 250 and the text
		// 00:45/03:00.
		int progress = (int) (max * currentPosition / duration);
		int min, sec;

		String text = "";
		min = currentPosition / 1000 / 60;
		sec = (currentPosition / 1000) % 60;
		// Minutes and seconds below 10 get a leading zero; minutes are not capped at 59, so 75
		// minutes shows as 75.
		text += min < 10 ? "0" + min : "" + min;
		text += ":";
		text += sec < 10 ? "0" + sec : "" + sec;
		text += "/";
		min = duration / 1000 / 60;
		sec = (duration / 1000) % 60;
		text += min < 10 ? "0" + min : "" + min;
		text += ":";
		text += sec < 10 ? "0" + sec : "" + sec;
		// Posts only when the text changes, so the label and the bar update about once per
		// displayed second.
		if (!timeText.getText().toString().equals(text)) {
			handler.post(new PlayerTextUpdateTask(this, text, progress));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
