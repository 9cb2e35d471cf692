/*
 * Uploads a VideoModel's file through a static UploadClient while a modal progress dialog is
 * shown. uploadVideo builds the access-token map and the title, tags and file_name map, creates
 * the dialog, and passes its bar and text views to an UploadListener. A back press in the dialog
 * calls showCancelConfirm, whose buttons either cancel the upload or just close the confirmation.
 */
package com.telvolia.texiao.upload;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.upload.UploadClient;
import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.R;

import java.util.HashMap;

public class VideoUploader {
	VideoModel videoInfo;
	Context context;
	/**
	 * Holds only the latest confirmation dialog; the listeners dismiss it through this field, and
	 * it stays null until the first back press.
	 */
	AlertDialog cancelDialog = null;
	/**
	 * Static, so one client is shared by every VideoUploader; the first instance's context
	 * creates it.
	 */
	static UploadClient videoClient;
	public VideoUploader(Context ctx,VideoModel video) {
		context = ctx;
		videoInfo = video;
		ensureClient();
	}

	public void ensureClient(){
		if(videoClient == null) {
	  	      	videoClient = UploadClient.getInstance("YOUR_CLIENT_ID",
	  	  	                		"YOUR_CLIENT_SECRET",context);
		}
	}

	public void uploadCurrentVideo() {
		String title = videoInfo.getVideoName();
		String filePath = videoInfo.getVideoPath();
		uploadVideo(filePath,title,"YOUR_ACCESS_TOKEN");
	}
	
	/**
	 * 上传
	 */
	public void uploadVideo(String filepath,String videoTitle,String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		HashMap<String, String> infos = new HashMap<String, String>();
		// The suffix is added to every title sent; the VideoModel's own name is unchanged.
		infos.put("title", videoTitle+"(美影美视App制作)");
		infos.put("tags", "如此美丽");
		infos.put("file_name", filepath);
		// The dialog is already shown when it is returned, which the findViewById calls below need
		// in order to find its layout views.
		AlertDialog progressDialog = createProgressDialog();
		ProgressBar bar = (ProgressBar)progressDialog.getWindow().findViewById(R.id.seekbar_view);
		TextView progressView = (TextView)progressDialog.getWindow().findViewById(R.id.progress_context);
		videoClient.upload(params, infos,new UploadListener(this,bar, progressView, progressDialog));
	}
	
	public AlertDialog createProgressDialog() {
		AlertDialog progressDialog = new AlertDialog.Builder(context).create();
		// setContentView is called after show, so the custom layout replaces the content the
		// dialog sets up when it is shown.
		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.video_upload_dailog_layout);
		progressDialog.setOnKeyListener(new BackKeyListener(this,progressDialog));
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
	
	@SuppressLint("ShowToast")
	final void showCancelConfirm(final AlertDialog progressDialog) {
		cancelDialog = new AlertDialog.Builder(context).create();
		cancelDialog.show();
		cancelDialog.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView textView = (TextView)cancelDialog.getWindow().findViewById(R.id.tishi_text);
		textView.setText("确定取消上传视频吗？");
		cancelDialog.getWindow().findViewById(R.id.ok).setOnClickListener(new OkClickListener(this,progressDialog));
		cancelDialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}


}
