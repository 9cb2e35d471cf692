/*
 * Shows the upload client's callbacks in the progress dialog that VideoUploader builds. onStart
 * resets the bar and onProgress shows the percentage. onSuccess stores the returned video_id on
 * the owner's VideoModel and saves PlaylistTwo, onFailure shows a toast, and onFinished closes
 * both the cancel confirmation and the progress dialog. owner.context must be a MyActivity,
 * because success and failure cast it to record tracking events.
 */
package com.telvolia.texiao.upload;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.b.log.LogUtil;
import com.cloud.upload.UploadCallback;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.texiao.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UploadListener implements UploadCallback {

	private final ProgressBar progressBar;

	private final TextView progressText;

	private final AlertDialog dialog;

	final VideoUploader owner;

	UploadListener(VideoUploader owner, ProgressBar progressBar, TextView progressText, AlertDialog dialog) {
		this.owner = owner;
		this.progressBar = progressBar;
		this.progressText = progressText;
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		LogUtil.error("Main upload", "onStart");
		progressBar.setProgress(0);
		progressText.setText("等待中");
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			String videoId = json.getString("video_id");
			LogUtil.error("Main upload onSuccess", json.toString() + " video_id  " + videoId);
			// If video_id is missing, the JSONException skips both setters, but the progress text,
			// save and tracking below still run.
			owner.videoInfo.setVideoState(videoId);
			owner.videoInfo.setShareLink("encoding");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		progressText.setText("完成");
		PlaylistTwo.saveInBackground();
		((MyActivity)owner.context).getVideoAdapter().stopPlayback();
		((MyActivity)owner.context).trackEvent("uploadvideowin");
	}

	@Override
	public void onFailure(JSONObject json) {
		LogUtil.error("Main upload onFailure JsonObject", json.toString());
		((MyActivity)owner.context).trackEvent("uploadvideolose");
		Toast.makeText(owner.context,"十分抱歉,视频上传有误,请重新上传！", 3000).show();
	}

	@Override
	public void onProgress(int progress) {
		LogUtil.error("Main upload onProgress", progress + "");
		// A reported 0 is shown as 1, so once progress callbacks begin the bar never reads 0; only
		// onStart shows 0.
		if (progress == 0)
			progress = 1;
		progressBar.setProgress(progress);
		progressText.setText(progress + "%");
	}

	@Override
	public void onFinished() {
		LogUtil.error("Main upload", "onFinished");
		if (owner.cancelDialog != null && owner.cancelDialog.isShowing()) {
			owner.cancelDialog.dismiss();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
