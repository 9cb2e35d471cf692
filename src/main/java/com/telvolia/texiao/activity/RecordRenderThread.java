/*
 * Each pass of run's loop polls two activity flags: running keeps the loop alive, and recording
 * says whether an encoder should exist. A pass where they disagree only starts or stops a
 * recording, and later passes draw one frame each. Each stopRecording counts down
 * activity.recorded, so a thread waiting on that latch resumes once the file is finished. On
 * leaving the loop, an open recording is stopped first; then the native side, the offscreen
 * surface and the context are released.
 */
package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.android.gl2jni.GL2JNILib;
import com.android.render.FixedSizeRender;
import com.android.render.RenderContext;
import com.android.render.SurfaceRender;
import com.telvolia.texiao.glview.newsave.PlaybackState;
import com.telvolia.texiao.glview.newsave.SaveRenderer;

import java.io.IOException;

/**
 * MyRecordFBOActivity's EGL thread. While recording, it draws SaveRenderer's frames into the
 * input surface of an H.264 encoder, writes the encoded frames to the recording file through
 * a MediaMuxer and shows the timeline's progress; otherwise an offscreen surface stays current.
 */
@SuppressLint("NewApi")
class RecordRenderThread extends Thread {
	private static final String MIME_TYPE = "video/avc";

	final MyRecordFBOActivity activity;
	private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	private FixedSizeRender offscreen;
	private MediaCodec encoder;
	private SurfaceRender encoderRender;
	private MediaMuxer muxer;
	/**
	 * Stays -1 until the encoder reports its output format. stopRecording stops the muxer only
	 * when a track was added, and resets this for the next recording.
	 */
	private int track = -1;

	RecordRenderThread(MyRecordFBOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SaveRenderer renderer = activity.glView.getRenderer();
		RenderContext context = new RenderContext();
		offscreen = new FixedSizeRender(context, activity.videoWidth, activity.videoHeight);
		offscreen.makeCurrent();
		// The renderer is set up once, against the offscreen surface at the video size, so its GL
		// state exists before any encoder surface shares the context.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, activity.videoWidth, activity.videoHeight);
		try {
			while (activity.running) {
				// Recording requested with no encoder starts one, and recording no longer
				// requested with an encoder stops it; no frame is drawn in that pass.
				if (activity.recording != (encoder != null)) {
					if (encoder == null) {
						startRecording(context);
					} else {
						stopRecording();
					}
				} else if (encoder == null) {
					// Not recording: sleep 10 ms rather than spin.
					Thread.sleep(10);
				} else {
					renderer.onDrawFrame(null);
					// The frame is stamped with the system clock at the swap, not with the
					// timeline position.
					encoderRender.setPresentationTime(System.nanoTime());
					encoderRender.swapBuffers();
					drainEncoder(false);
					activity.runOnUiThread(new SaveProgressTask(activity, PlaybackState.getPosition(),
							PlaybackState.getTemplate().getTemplateDuration()));
				}
			}
			if (encoder != null) {
				stopRecording();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		GL2JNILib.free();
		offscreen.release();
		context.release();
	}

	private void startRecording(RenderContext context) throws IOException {
		MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, activity.videoWidth, activity.videoHeight);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1000);
		// SaveRenderer's timeline steps 40 ms a frame.
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		encoder = MediaCodec.createEncoderByType(MIME_TYPE);
		encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		encoderRender = new SurfaceRender(context, encoder.createInputSurface(), true);
		encoder.start();
		muxer = new MediaMuxer(MyRecordFBOActivity.recordingPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		// From here, frames draw into the encoder's input surface until stopRecording makes the
		// offscreen surface current again.
		encoderRender.makeCurrent();
	}

	private void stopRecording() {
		encoder.signalEndOfInputStream();
		drainEncoder(true);
		encoder.stop();
		encoder.release();
		encoder = null;
		encoderRender.release();
		if (track >= 0) {
			muxer.stop();
		}
		muxer.release();
		track = -1;
		offscreen.makeCurrent();
		activity.recorded.countDown();
	}

	/**
	 * Hands what the encoder has ready to the muxer; at the end it waits up to half a second for
	 * the end of the stream.
	 */
	private void drainEncoder(boolean endOfStream) {
		while (true) {
			int index = encoder.dequeueOutputBuffer(info, endOfStream ? 500000 : 0);
			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				return;
			} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				track = muxer.addTrack(encoder.getOutputFormat());
				muxer.start();
			} else if (index >= 0) {
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					// Codec config buffers are skipped because the muxer already has that data
					// from the track format.
					muxer.writeSampleData(track, encoder.getOutputBuffers()[index], info);
				}
				encoder.releaseOutputBuffer(index, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return;
				}
			}
		}
	}
}
