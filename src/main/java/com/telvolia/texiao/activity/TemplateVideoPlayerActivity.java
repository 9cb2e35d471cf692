/*
 * Screen with a single VideoView that starts as soon as it is created, with the standard media
 * controller attached for pausing and seeking.
 */
package com.telvolia.texiao.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telvolia.texiao.R;

/**
 * Plays the video at the extra "url".
 */
public class TemplateVideoPlayerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_template_video_player);
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		// Calling start before preparation is allowed; VideoView begins playing once the video is
		// prepared.
		videoView.start();
	}
}
