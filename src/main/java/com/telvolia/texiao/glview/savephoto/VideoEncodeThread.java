package com.telvolia.texiao.glview.savephoto;

import com.b.log.LogUtil;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.zl.nuitest.demo.NativeAveRecord;
import com.zl.nuitest.media.YuvConverter;

class VideoEncodeThread extends Thread {
	final VideoRecorder recorder;
	/** The native recorder of this recording; a later recording puts its own in the static. */
	final NativeAveRecord nativeRecorder = VideoRecorder.recorder;

	VideoEncodeThread(final VideoRecorder recorder) {
		this.recorder = recorder;
	}

	/**
	 * Converts each RGBA frame to YUV420 and pushes it with its timestamp. An empty, non-waiting
	 * queue or a cancel ends the loop and stops the native recorder.
	 */
	public void run() {
		while (true) {
			if (recorder.cancelled)
				break;
			byte[] frame = recorder.takeFrame();
			if ((recorder.frameQueue == null) || (frame == null)) {
				break;
			}

			recorder.frameReady = true;

			// YUV420 takes 1.5 bytes per pixel, e.g. 480×480 needs 345,600 bytes.
			byte[] yuvData = new byte[recorder.frameWidth
					* recorder.frameHeight * 3 / 2];
			try {

				YuvConverter.rotateRgbaToYuv420(yuvData, frame,
						recorder.frameWidth, recorder.frameHeight,
						recorder.orientation);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			nativeRecorder.pushVideoFrameWithFlag(yuvData,
					recorder.recordedTimeMs, 0);
			// The audio thread compares its pts against this running timestamp to stay within one
			// second.
			recorder.recordedTimeMs += PlaybackController.getFrameDelay();
		}
		LogUtil.info("PhotoSaveToVideoUtil", "start AVEREC_Stop");
		// Clearing the static, unless a later recording owns it now, lets the next VideoRecorder
		// create a fresh native recorder.
		nativeRecorder.stop();
		if (VideoRecorder.recorder == nativeRecorder)
			VideoRecorder.recorder = null;
	}
}
