/*
 * Feeds background-music PCM to the native recorder, paced against the video being encoded. It
 * allocates a 1,048,576-short sample buffer, takes the template duration as the stop point, then
 * waits until VideoEncodeThread has taken a frame. Each pass keeps the audio pts no more than a
 * second ahead of recordedTimeMs, fixes the chunk size once, reads that chunk from audioCapture,
 * pushes it with the current pts, and advances pts by one frame delay. It shares cancelled,
 * frameReady, recordedTimeMs, chunkBytes and audioCapture with VideoRecorder and
 * VideoEncodeThread, and it ends on cancel or at the template duration.
 */
package com.telvolia.texiao.glview.savephoto;

import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.zl.nuitest.demo.NativeAveRecord;

class AudioFeedThread extends Thread {
	final VideoRecorder recorder;
	/** The native recorder of this recording; a later recording puts its own in the static. */
	final NativeAveRecord nativeRecorder = VideoRecorder.recorder;

	AudioFeedThread(final VideoRecorder recorder) {
		this.recorder = recorder;
	}

	public void run() {
		int pts = 0;
		short[] shortBuffer = null;
		try {
			// On OutOfMemoryError it collects garbage and retries once; if the retry also fails,
			// the thread returns and the close at the end is never reached.
			shortBuffer = new short[1048576];
		} catch (OutOfMemoryError err) {
			err.printStackTrace();

			MediaStorage.collectGarbage();

			try {
				shortBuffer = new short[1048576];
			} catch (OutOfMemoryError err2) {
				err2.printStackTrace();
				return;
			}

		}

		// The template duration in milliseconds, on the same scale as pts. It sets the stop point
		// and chooses the chunk multiplier below.
		int max = EmptyPlaylist.findById(
				PlaybackController.getActivity().getPhoto().getTemplateId())
				.getTemplateDuration();
		while (true) {
			if (recorder.cancelled)
				break;
			// Until VideoEncodeThread sets frameReady on its first frame, this loop spins without
			// sleeping.
			if (!recorder.frameReady) {
				continue;
			}
			// Keep the audio at most one second ahead of the encoded video.
			while ((pts > recorder.recordedTimeMs - 1000)
					&& (!recorder.cancelled))
				try {
					Thread.sleep(1000L);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			int frameDelay = PlaybackController.getFrameDelay();
			recorder.frameDurationMs = frameDelay;
			// The chunk size is set only while chunkBytes is not positive. Example: frameDelay 100
			// gives factor 3; a max of 20000 falls in the 15000 to 90000 band, so 3 × 1024 × 1.55
			// = 4761.6, which truncates to 4761.
			if (recorder.chunkBytes <= 0) {
				float factor;
				if (frameDelay > 190)
					factor = 6.0F;
				else if (frameDelay > 150)
					factor = 5.0F;
				else if (frameDelay > 130)
					factor = 4.0F;
				else if (frameDelay > 80)
					factor = 3.0F;
				else if (frameDelay > 60)
					factor = 2.0F;
				else {
					factor = 1.5F;
				}
				if (max > 90000)
					recorder.chunkBytes = (int) (factor * 1024.0F * 1.5F);
				else if (max > 15000) {
					recorder.chunkBytes = (int) (factor * 1024.0F * 1.55F);
				} else {
					recorder.chunkBytes = (int) (factor * 1024.0F * 1.7F);
				}
			}

			// The read and push happen only while the static native recorder still belongs to this
			// recording. If they are skipped, pts still advances, so the loop still ends at max.
			if ((VideoRecorder.recorder == nativeRecorder)
					&& (recorder.audioCapture != null)) {

				int count = recorder.audioCapture.read(shortBuffer,
						recorder.chunkBytes);
				System.out.println("wlbcount = " + recorder.chunkBytes
						+ "   countread  " + count + "   thisGadTime  "
						+ frameDelay);

				// The pushed length comes from chunkBytes and not from count, which is only
				// logged.
				nativeRecorder.pushAudioFrame(shortBuffer,
						recorder.chunkBytes * 2, pts);
			}

			// Example: a 100 ms frame delay and a 20000 ms template give 200 passes.
			pts += frameDelay;
			if (pts >= max)
				break;
		}
		try {
			// Reached after either a cancel or the duration stop; close failures are only printed.
			recorder.audioCapture.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
