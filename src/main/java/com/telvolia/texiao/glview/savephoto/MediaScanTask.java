/*
 * Runs on the activity's handler after a recording has been saved. It registers the file with the
 * gallery, broadcasts a media scan for it, reports two analytics events, then asks the activity to
 * finish. Failures in the gallery steps are printed and do not stop the events or postFinish.
 */
package com.telvolia.texiao.glview.savephoto;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.b.log.LogUtil;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;

class MediaScanTask implements Runnable {
	final RecordStartThread starter;

	MediaScanTask(final RecordStartThread starter) {
		this.starter = starter;
	}

	public void run() {
		try {
			LogUtil.warn("wlb", "mVideoPith  1  " + starter.recorder.videoPath
					+ starter.recorder.videoName + ".mp4   "
					+ PlaybackController.getActivity().getContentResolver());
			// 把文件插入到系统图库; an mp4 is no image, so its failure is caught here and the scan
			// below still runs
			try {
				MediaStore.Images.Media.insertImage(PlaybackController.getActivity()
						.getContentResolver(), starter.recorder.videoPath,
						starter.recorder.videoName + ".mp4", "");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			LogUtil.warn("wlb", "mVideoPith 2 " + starter.recorder.videoPath
					+ starter.recorder.videoName + ".mp4");
			// 通知图库更新
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + starter.recorder.videoPath));
			PlaybackController.getActivity().sendBroadcast(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		starter.recorder.reportEvent("creat_photo_win");

		// The event name carries the source template id, e.g. id 3 gives "win_c_v_3".
		starter.recorder.reportEvent("win_c_v_"
				+ PlaybackController.getSource().getTemplateId());

		PlaybackController.getActivity().postFinish();
	}
}
