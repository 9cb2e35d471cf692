package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.newsave.MySaveVideoGLSurfaceView;
import com.telvolia.texiao.glview.savephoto.VideoRecorder;

import java.util.concurrent.CountDownLatch;

/**
 * Saves an album as a video on API 18 and up. newsave's view loads the photos and toggles
 * recording on when they are in, and off once playback has finished; meanwhile RecordRenderThread
 * draws the frames into a video encoder, and the screen shows the progress as compatibility mode's
 * does. The view then adds the music to the recording and hands the video back.
 */
@SuppressLint("NewApi")
public class MyRecordFBOActivity extends Activity {
	MySaveVideoGLSurfaceView glView;
	AlbumInfoModel album;
	int videoWidth;
	int videoHeight;
	/**
	 * Written by clickToggleRecording and read by RecordRenderThread's loop on another thread,
	 * hence volatile.
	 */
	volatile boolean recording = false;
	/**
	 * Cleared in onDestroy. The render thread then finishes any open recording and frees its EGL
	 * state, without onDestroy waiting.
	 */
	volatile boolean running = true;
	/** Counted down once RecordRenderThread has written the recording file. */
	public final CountDownLatch recorded = new CountDownLatch(1);

	/**
	 * The recording that RecordRenderThread writes.
	 */
	public static String recordingPath() {
		return MediaStorage.externalRoot + "/fbo-gl-recording.mp4";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// the layout's GL view is compatibility mode's renderer; here the frames go to the encoder,
		// and a plain view holds its place
		getLayoutInflater().setFactory((name, context, attrs) -> name.equals(
				com.telvolia.texiao.glview.savephoto.MySaveVideoGLSurfaceView.class.getName()) ? new View(context, attrs) : null);
		// The factory must be in place before this inflate, or the layout's own GL view would be
		// created.
		setContentView(R.layout.layout_save_photo_to_video);
		Intent intent = getIntent();
		// The extra "model" is required: getTemplateId is called on it below.
		album = (AlbumInfoModel) intent.getSerializableExtra("model");
		// Sized as in SavePhotoToVideoActivity: the width chosen, the height from the template.
		videoWidth = intent.getIntExtra("videowidth", 480);
		int templateId = album.getTemplateId();
		videoHeight = MediaStorage.scaleForTemplate(EmptyPlaylist.findById(templateId), templateId, videoWidth);
		// The third argument is width minus height, so 480 by 360 gives 120. It is negative when
		// the height is larger.
		MediaStorage.setScreenSize(videoWidth, videoHeight, videoWidth - videoHeight);

		// glView must be set before the thread starts, because RecordRenderThread.run reads its
		// renderer first.
		glView = new MySaveVideoGLSurfaceView(this);
		glView.loadAlbum(album);
		new RecordRenderThread(this).start();
	}

	/**
	 * The first call starts recording, the next one stops it.
	 */
	public void clickToggleRecording(View view) {
		// This only flips the flag. RecordRenderThread opens or closes the encoder on its next
		// pass.
		recording = !recording;
	}

	/**
	 * Hands the saved video on as compatibility mode does: it is listed and told to the
	 * MediaStore, a toast says so and the screen closes.
	 */
	public void onVideoSaved(String videoName) {
		// This may run off the UI thread, so the toast and the finish are posted with
		// runOnUiThread.
		VideoRecorder.saveRecording(this, videoName, VideoRecorder.videoPath(videoName));
		runOnUiThread(new SaveToastTask(this, "相册“" + album.getAlbumName() + "”已成功生成视频到DCIM目录！"));
		runOnUiThread(new SaveFinishTask(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		glView.release();
	}
}
