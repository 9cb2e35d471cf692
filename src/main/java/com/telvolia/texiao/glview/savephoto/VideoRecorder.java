/*
 * Drives one album-to-video recording and holds the state its threads share. The constructor makes
 * the frame square, stops and replaces the static native recorder with one sized for this
 * recording at a frame rate derived from the playback frame delay, and starts RecordStartThread.
 * Callers hand RGBA frames to addFrame, which fills a 100-slot ring. VideoEncodeThread drains the
 * ring through takeFrame, and AudioFeedThread paces the music against recordedTimeMs. cancel stops
 * both workers. Static helpers name output files in DCIM, list them in the saved-video list and
 * MediaStore, and resolve background music, copying it from the assets when needed.
 */
package com.telvolia.texiao.glview.savephoto;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.b.log.LogUtil;
import com.example.dd.AudioCapture;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.zl.nuitest.demo.NativeAveRecord;
import com.zl.nuitest.demo.NativeAveSpecialEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoRecorder {
	private static final String LOG_TAG = "PhotoSaveToVideoUtil";
	private static final String DCIM_DIR = "/DCIM";
	/**
	 * A null slot counts as free; takeFrame nulls each slot it reads, and addFrame does not check
	 * a slot before overwriting it.
	 */
	private static final int FRAME_QUEUE_SIZE = 100;

	/**
	 * Volatile because both worker threads poll it.
	 */
	volatile boolean cancelled;
	int frameWidth;

	int frameHeight;
	int orientation;
	private int frameRate;

	/**
	 * Advanced by one frame delay per encoded frame; AudioFeedThread reads it to pace the audio.
	 */
	int recordedTimeMs;
	/**
	 * While true, takeFrame spins until a frame arrives; once false, an empty slot makes it return
	 * null, which ends the encoder.
	 */
	private volatile boolean waiting;

	byte[][] frameQueue;
	int writeIndex;
	int readIndex;
	AudioCapture audioCapture;
	int audioTrackId;
	/**
	 * One native recorder is shared process-wide. Each worker keeps the instance that was current
	 * when it was built, and a new VideoRecorder stops and replaces it.
	 */
	static NativeAveRecord recorder;
	int audioBufferSize;
	private int recorderChannels;

	volatile boolean frameReady;
	/**
	 * Zero until AudioFeedThread derives it from the frame delay and template duration.
	 */
	int chunkBytes;
	String videoPath;
	int frameDurationMs;
	Thread startThread;
	String tempVideoPath;
	String videoName;
	public static final String storageDir = MediaStorage.externalRoot;
	private static NativeAveSpecialEffect effect = null;


	int videoBitrate;

	int audioBitrate;

	int audioChannels;

	/**
	 * The frameHeight argument is unused, and the earlier 480 and 0 assignments are overwritten
	 * further down.
	 */
	public VideoRecorder(int frameWidth, int frameHeight, int orientation) {
		this.frameWidth = 480;
		this.frameHeight = 480;
		this.orientation = 0;
		this.frameRate = 20;
		this.recordedTimeMs = 0;
		this.waiting = true;
		this.frameQueue = new byte[FRAME_QUEUE_SIZE][];
		this.writeIndex = 0;
		this.readIndex = 0;
		this.cancelled = false;
		this.audioCapture = null;
		this.audioTrackId = 0;
		this.audioBufferSize = 7056;

		this.recorderChannels = 2;
		this.frameReady = false;
		this.chunkBytes = 0;
		this.frameDurationMs = 0;
		this.startThread = null;
		this.tempVideoPath = new StringBuilder(String.valueOf(
				MediaStorage.externalRoot)).append("/")
				.append("bobotexiao").append("/centerfilevideo.data")
				.toString();
		// The three bitrate and channel values are passed only to the effect in
		// applySpecialEffect.
		this.videoBitrate = (1024 * 1000);

		this.audioBitrate = 52000;
		this.audioChannels = 2;
		this.frameWidth = frameWidth;
		// the frame is square: the picture is letterboxed into it by the side margin
		this.frameHeight = frameWidth;
		this.orientation = orientation;
		this.cancelled = false;

		// initRecorder must run first, because the start thread and the workers use the static
		// recorder it creates.
		initRecorder();
		startRecordThread();
	}

	public void setWaiting(boolean flag) {
		this.waiting = flag;
	}

	/**
	 * The write index wraps modulo 100, e.g. 99 goes to 0.
	 */
	public void addFrame(byte[] frame) {
		this.frameQueue[this.writeIndex] = frame;
		this.writeIndex += 1;
		this.writeIndex %= FRAME_QUEUE_SIZE;
	}

	// Spins until the next frame arrives, or returns null once waiting is turned off.
	final byte[] takeFrame() {
		byte[] frame = null;
		while (this.frameQueue[this.readIndex] == null) {
			if (this.waiting)
				continue;
			return null;
		}
		// Nulling the slot marks it free before the read index wraps modulo 100.
		frame = this.frameQueue[this.readIndex];
		this.frameQueue[this.readIndex] = null;
		this.readIndex += 1;
		this.readIndex %= FRAME_QUEUE_SIZE;
		return frame;
	}

	/**
	 * Each worker keeps the static native recorder as it is at this moment.
	 */
	final void startWorkers() {
		AudioFeedThread audioFeedThread = new AudioFeedThread(this);
		audioFeedThread.start();

		VideoEncodeThread videoEncodeThread = new VideoEncodeThread(this);
		videoEncodeThread.start();
	}

	/**
	 * Does nothing once the activity has been cleared.
	 */
	public void saveRecording() {
		if (PlaybackController.getActivity() != null) {
			saveRecording(PlaybackController.getActivity(), videoName, videoPath);
		}

	}

	/**
	 * Lists the saved video at the head of the videos list and tells the MediaStore of it.
	 */
	public static void saveRecording(Context context, String videoName, String videoPath) {
		VideoModel item = new VideoModel();
		item.setId("");
		item.setVideoName(videoName);
		item.setVideoPath(videoPath);
		PlaylistTwo.getItems().add(0, item);
		PlaylistTwo.saveInBackground();
		insertIntoMediaStore(context, videoPath);
	}

	/**
	 * The name of a new video of the album in the camera folder: the album's name, with a number
	 * appended until no non-empty file has that name, e.g. "Trip.mp4" exists, so "Trip1.mp4" is
	 * tried, then "Trip2.mp4".
	 */
	public static String newVideoName(String albumName) {
		FileUtils.ensureDirectory(MediaStorage.externalRoot + DCIM_DIR);
		String videoName = albumName;
		// Numbering starts at 1, and an existing empty file counts as free and gets reused.
		for (int tryIndex = 1; FileUtils.isNonEmptyFile(videoPath(videoName)); tryIndex++) {
			videoName = albumName + tryIndex;
		}
		return videoName;
	}

	public static String videoPath(String videoName) {
		// For example, externalRoot + "/DCIM/Trip.mp4".
		return MediaStorage.externalRoot + DCIM_DIR + "/" + videoName + ".mp4";
	}

	/**
	 * Expects a full path; the row gets a fixed title, the mp4 MIME type and the absolute path,
	 * and a failure is only printed.
	 */
	public static void insertIntoMediaStore(Context context, String filename) {
		try {

			File f = new File(filename);
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Video.Media.TITLE, "MYMS");
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
			context
					.getContentResolver()
					.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initRecorder() {
		LogUtil.info(LOG_TAG, "---initVideoRecord---");

		// 在最初初始化的时候，需要以参数的形式传递视频的大小和帧率
		if (recorder != null) {
			recorder.stop();
			recorder = null;
		}

		if (recorder == null)
			recorder = new NativeAveRecord();

		recorder.setCaptureSize(this.frameWidth, this.frameHeight);// 摄像头采集视频的大小，可以不用。
		recorder.setFrameSize(this.frameWidth, this.frameHeight);// 输出视频的大小
		// An integer rate: a delay of 50 gives 20 and 60 gives 16; a delay of 0 would throw
		// ArithmeticException.
		this.frameRate = (1000 / PlaybackController.getFrameDelay());
		recorder.setFrameRate(this.frameRate);// 这里可以根据编辑界面播放的速度来设置
		// A default that RecordStartThread overrides when the music opens.
		recorder.setSampleRate(16000);

		recorder.setAudioChannels(this.recorderChannels);
	}

	private void startRecordThread() {
		LogUtil.info(LOG_TAG, "---startSurpriseRecodeThread---");
		// A new start thread is launched only when none exists or the previous one has died.
		if ((this.startThread == null) || (!this.startThread.isAlive())) {
			if (this.startThread != null)
				this.startThread = null;
			this.startThread = new RecordStartThread(this);
			this.startThread.start();
		}
	}

	/**
	 * Analytics failures are swallowed.
	 */
	public void reportEvent(String event) {
		try {
			MobclickAgent.onEvent(PlaybackController.getActivity(), event);
		} catch (Exception ex) {
		}
	}

	/**
	 * Turning waiting off as well lets takeFrame return null on an empty ring, and lets
	 * AudioFeedThread leave its sleep loop.
	 */
	public void cancel() {
		this.cancelled = true;
		setWaiting(false);
	}

	/**
	 * Replaces any running static effect, configures it with this recording's size, bitrates and
	 * music, runs start on videoPath and tempVideoPath, then stops and clears it. While it is set,
	 * getProgress reads its duration.
	 */
	private void applySpecialEffect() {
		if (PlaybackController.getActivity() != null) {
			String musicPath = getMusicPath();
			if (effect != null) {
				try {
					effect.stop();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				effect = null;
			}
			if (effect == null)
				effect = new NativeAveSpecialEffect();
			effect.setSize(this.frameWidth, this.frameHeight);
			effect.setBitrates(videoBitrate, audioBitrate, audioChannels);
			effect.setMuted(false);
			effect.setAudioEnabled(false);
			effect.addFilterEntry(60, 1, musicPath, 0, 256, false, false);

			FileUtils.ensureFileExists(this.videoPath);
			effect.start(this.videoPath, this.tempVideoPath);
			if (effect != null) {
				try {
					effect.stop();
					effect = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				effect = null;
			}

			LogUtil.error("AVE_LOG_zl", "threadAveFiltering[05]");
		}
	}

	final String getMusicPath() {
		return getMusicPath(PlaybackController.getActivity(), PlaybackController.getActivity().getPhoto());
	}

	/**
	 * Resolves the album's background music file, copying it from the assets into
	 * the music folder when it is not there yet.
	 */
	public static String getMusicPath(Context context, AlbumInfoModel album) {

		// Resolution order: the album's own music if it is a non-empty file; then the template's
		// BGM path if that is itself a file; then that name in the music folder; otherwise the
		// asset of that name is copied there. The path is returned even when the copy fails.
		int templateId = album.getTemplateId();
		String path = album.getBgMusic();
		if ((path == null) || (path.length() == 0)
				|| (!FileUtils.isNonEmptyFile(path))) {
			String backAudioName = EmptyPlaylist.findById(templateId)
					.getTemplateBgmPath();
			if ((backAudioName != null) && (backAudioName.length() != 0)
					&& (FileUtils.isNonEmptyFile(backAudioName))) {
				return backAudioName;
			}
			path = new StringBuilder(String.valueOf(MediaStorage.getMusicPath()))
					.append("/").append(backAudioName).toString();
			if (FileUtils.isNonEmptyFile(path)) {
				return path;
			}
			
			
			FileUtils.ensureDirectory(MediaStorage.getMusicPath());
			copyAsset(context, backAudioName, path);
		}
		return path;
	}

	/**
	 * Progress never falls: if the effect reports 40 and then 35, 40 is returned both times, and
	 * once the effect is cleared the last value remains.
	 */
	public int getProgress() {
		int progress = this.lastProgress;
		if (effect != null) {
			progress = effect.getDuration();
			if (progress > lastProgress) {
				lastProgress = progress;
			} else {
				progress = lastProgress;
			}
		}
		return progress;
	}

	private int lastProgress = 0;

	/**
	 * Returns false only when the asset cannot be opened; once it opens, the result is true even
	 * if the copy then throws.
	 */
	public static boolean copyAsset(Context context, String assetName,
			String dstPath) {
		InputStream inputStream = null;
		boolean copyResult = false;
		try {
			inputStream = context.getAssets().open(assetName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			FileUtils.ensureFileExists(dstPath);
			try {

				File file = new File(dstPath);
				FileOutputStream outputStream = new FileOutputStream(file);
				byte[] data = new byte[1024];
				int length = 0;
				while ((length = inputStream.read(data)) > 0) {
					outputStream.write(data, 0, length);

				}
				outputStream.close();
				inputStream.close();

			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			copyResult = true;
		}
		return copyResult;
	}
}
