/*
 * Sets up and starts one recording, then registers its result. It picks a free DCIM name from the
 * album name, opens the background music through AudioCapture, and sets the native sample rate
 * from it. It then starts the audio and video workers, and after that starts the native recorder
 * on tempVideoPath, which it sets equal to videoPath. Afterwards it clears startThread, lists and
 * stores the video, shows a status message and posts MediaScanTask. If no activity is registered,
 * it does nothing.
 */
package com.telvolia.texiao.glview.savephoto;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.b.log.LogUtil;
import com.example.dd.AudioCapture;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;

class RecordStartThread extends Thread {
	final VideoRecorder recorder;

	RecordStartThread(final VideoRecorder recorder) {
		this.recorder = recorder;
	}

	public void run() {
		LogUtil.info("PhotoSaveToVideoUtil", "---AVEREC_Start---");
		if (PlaybackController.getActivity() != null) {
			AlbumInfoModel album = PlaybackController.getActivity().getPhoto();
			recorder.videoName = VideoRecorder.newVideoName(album.getAlbumName());
			recorder.videoPath = VideoRecorder.videoPath(recorder.videoName);
			LogUtil.info("PhotoSaveToVideoUtil",
					"videoPith: " + recorder.videoPath);

			// Replaces the constructor's default temp path, so the native recorder writes straight
			// to the DCIM file.
			recorder.tempVideoPath = recorder.videoPath;
			recorder.audioCapture = new AudioCapture();
			String musicPath = recorder.getMusicPath();
			// An id of -1 is treated as a failed open, and the 16000 rate from initRecorder is
			// then kept.
			recorder.audioTrackId = recorder.audioCapture.open(musicPath, 0);
			int sampleIn = recorder.audioCapture.getSampleRate();
			System.out.println("wlbsamplerate = " + sampleIn);
			// Half the capture rate is used for both the recorder and the buffer size, e.g. 44100
			// gives 22050.
			int sampleRate = sampleIn / 2;

			if (recorder.audioTrackId != -1) {
				VideoRecorder.recorder.setSampleRate(sampleRate);
			}

			recorder.audioBufferSize = AudioTrack.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			System.out.println("wlbmAudioMinBufSize = "
					+ recorder.audioBufferSize);

			// The workers start before the native recorder and wait: the encoder waits in
			// takeFrame, and the audio thread waits for frameReady.
			recorder.startWorkers();

			try {
				// A start failure is only logged; the save steps below still run.
				VideoRecorder.recorder.start(recorder.tempVideoPath);
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.error("PhotoSaveToVideoUtil",
						"AVEREC_Start-ERROR: " + ex.getMessage());
			}

			LogUtil.info("PhotoSaveToVideoUtil", "thread mStartRecodeThread stop");
			LogUtil.warn("wlb", " videoAndAudioToVideo start  ");
			// Clearing this lets startRecordThread launch a new start thread later.
			recorder.startThread = null;
			LogUtil.warn("wlb", " videoAndAudioToVideo end  isCancel  "
					+ recorder.cancelled);
			// Checked again because release may have cleared the activity while recording.
			if (PlaybackController.getActivity() != null) {

				AlbumInfoModel currentItem = PlaybackController.getActivity()
						.getPhoto();
				recorder.saveRecording();
				PlaybackController.getActivity().showStatus(
						"相册“" + currentItem.getAlbumName()
								+ "”已成功生成视频到DCIM目录！");

				LogUtil.warn("wlb", "mVideoPith  1" + recorder.videoPath
						+ recorder.videoName + ".mp4   "
						+ PlaybackController.getActivity().getContentResolver());

				PlaybackController.getActivity().getHandler()
						.post(new MediaScanTask(this));
			}
		}
	}
}
