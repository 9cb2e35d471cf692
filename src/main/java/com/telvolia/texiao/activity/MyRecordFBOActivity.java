package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.glview.newsave.MySaveVideoGLSurfaceView;

/**
 * Saves an album as a video on API 18 and up. newsave's view loads the photos and toggles
 * recording on when they are in, and off once playback has finished; meanwhile RecordRenderThread
 * draws the frames into a video encoder.
 */
@SuppressLint("NewApi")
public class MyRecordFBOActivity extends Activity {
	MySaveVideoGLSurfaceView glView;
	int videoWidth;
	int videoHeight;
	volatile boolean recording = false;
	volatile boolean running = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		AlbumInfoModel album = (AlbumInfoModel) intent.getSerializableExtra("model");
		// Sized as in SavePhotoToVideoActivity: the width chosen, the height from the template.
		videoWidth = intent.getIntExtra("videowidth", 480);
		int templateId = album.getTemplateId();
		videoHeight = MediaStorage.scaleForTemplate(EmptyPlaylist.findById(templateId), templateId, videoWidth);
		MediaStorage.setScreenSize(videoWidth, videoHeight, videoWidth - videoHeight);

		glView = new MySaveVideoGLSurfaceView(this);
		glView.loadAlbum(album);
		new RecordRenderThread(this).start();
	}

	/**
	 * The first call starts recording, the next one stops it.
	 */
	public void clickToggleRecording(View view) {
		recording = !recording;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		glView.release();
	}
}
