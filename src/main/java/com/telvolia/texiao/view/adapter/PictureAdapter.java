/*
 * Feeds a grid of photo thumbnails followed by a trailing add cell, and opens the dialogs reached
 * from each cell. setPictures swaps the list and posts a refresh. getView binds each recycled
 * cell, starts an async thumbnail load and attaches small listener objects that call back into
 * this adapter to preview, delete or share. Preview and share read the shown Bitmap from the
 * ImageView's tag, so they depend on the thumbnail load having stored it there. The share methods
 * build explicit ACTION_SEND intents for a file path and leave failures to the listeners that call
 * them.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.PictureModel;
import com.telvolia.texiao.R;
import com.telvolia.texiao.util.ShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Activity activity;
	/**
	 * Every element is cast to PictureModel in getView. setPictures may replace the list with any
	 * list, including null, which getCount and getView treat as empty.
	 */
	List<MediaItem> pictures = new ArrayList<MediaItem>();



	/**
	 * Built without a Looper argument, so it posts to the looper of the thread that constructs the
	 * adapter.
	 */
	Handler handler = new Handler();
	
	private ShareManager shareManager;
	public PictureAdapter(Activity context) {
		activity = context;
		inflater = activity.getLayoutInflater();
		shareManager = ShareManager.getInstance(activity);		
	}

	/**
	 * Replaces the list reference at once but defers notifyDataSetChanged to the handler's thread,
	 * which lets callers on other threads use it. The list is stored as given, not copied.
	 */
	public void setPictures(List<MediaItem> pictures) {
		this.pictures = pictures;
		handler.post(new NotifyDataRunnable(this));
	}
	
	

	@Override
	public int getCount() {
		// Adds one cell for the add button. Three pictures give 4 cells, with position 3 as the
		// add cell. A null list gives just the add cell.
		return pictures == null ? 1 : pictures.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Cells are bound straight from pictures, so no item or id is exposed here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only when there is no view to recycle. A recycled view may have been either
		// kind of cell, which is why both branches set both visibilities.
		if (view == null) {
			view = inflater.inflate(R.layout.item_picture_img, null);
		}
		// the last cell (or the only cell of an empty list) is the "add photo" button
		if (pictures == null || pictures.size() == 0 || position == pictures.size()) {
			view.findViewById(R.id.add_view).setVisibility(View.VISIBLE);
			view.findViewById(R.id.itemlyout).setVisibility(View.GONE);
			view.findViewById(R.id.add_photo).setOnClickListener(new AddPictureClickListener(this));
		} else {
			view.findViewById(R.id.add_view).setVisibility(View.GONE);
			view.findViewById(R.id.itemlyout).setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) view.findViewById(R.id.button_imageview);
			PictureModel photo = (PictureModel) pictures.get(position);
			// Resets to the placeholder first, so a recycled cell does not keep showing an earlier
			// picture until its own thumbnail load completes.
			imageView.setImageResource(R.drawable.default_video);
			if (photo.getWidth() > 0) {
				photo.getHeight();
			}
			// New listeners are made on every bind, so each one captures this cell's current
			// ImageView and PictureModel rather than those of a position the view showed before.
			imageView.setOnClickListener(new ShowBitmapClickListener(this, imageView));
			view.findViewById(R.id.delete_photo_view).setOnClickListener(new DeletePictureClickListener(this, photo));
			view.findViewById(R.id.share_img).setOnClickListener(new SharePhotoClickListener(this, imageView, photo));
			// The picture id serves as the file path both here and in sharing.
			loadImage(imageView, photo.getPictureId());
		}
		return view;
	}

	
	/**
	 * Runs a DownloadBitmapThread for path on TaskExecutor, with a PictureThumbnailCallback for
	 * imageView as its listener. A null path starts nothing and leaves the placeholder in place.
	 */
	private void loadImage(ImageView imageView, String path){
		if (path != null){
			DownloadBitmapThread thread = new DownloadBitmapThread(path);
			thread.setListener(new PictureThumbnailCallback(this, imageView));
			TaskExecutor.execute(thread);
		}
		
	}

	/**
	 * Sends a named event through MobclickAgent with the activity as context. The add and share
	 * listeners call it.
	 */
	public void logEvent(String event){
		MobclickAgent.onEvent(activity, event);
	}
	/**
	 * Opens the delete confirmation. The ok, delete_local and cancel buttons each get their own
	 * listener holding photo and the dialog, so what a choice does is decided in those listeners,
	 * not here.
	 */
	void showDeleteDialog(final PictureModel photo){
		final AlertDialog deleteDialog = new AlertDialog.Builder(activity).create();
		// show() must come before setContentView, because an AlertDialog installs its own layout
		// when first shown and would replace a layout set earlier.
		deleteDialog.show();
		Window dialogWin = deleteDialog.getWindow();
		dialogWin.setContentView(R.layout.my_dailog_layout);
		TextView tishiText = (TextView) dialogWin.findViewById(R.id.tishi_text);
		tishiText.setText("确定删除吗？");
		dialogWin.findViewById(R.id.delete_local).setVisibility(View.VISIBLE);
		dialogWin.findViewById(R.id.ok).setOnClickListener(new DeletePictureConfirmListener(this, photo, deleteDialog));
		dialogWin.findViewById(R.id.delete_local).setOnClickListener(new DeletePictureFileListener(this, photo, deleteDialog));
		dialogWin.findViewById(R.id.cancel).setOnClickListener(new CancelDialogListener(this, deleteDialog));
	}
	/**
	 * Opens a full-screen preview of bitmap. Tapping the image or goon_button dismisses it.
	 */
	void showBitmapDialog(Bitmap bitmap) {
		final Dialog bitmapDialog = new Dialog(activity, R.style.Lam_Dialog_FullScreen);
		bitmapDialog.show();
		Window window = bitmapDialog.getWindow();
		window.setContentView(R.layout.camera_bmpshow_dilog_layout);
		ImageView imageView = (ImageView) bitmapDialog.findViewById(R.id.imageview);
		bitmapDialog.findViewById(R.id.imageview).setOnClickListener(new DialogDismissClickListener(this, bitmapDialog));
		bitmapDialog.findViewById(R.id.exit_button).setOnClickListener(new NoopClickListener(this));
		bitmapDialog.findViewById(R.id.goon_button).setOnClickListener(new GoOnClickListener(this, bitmapDialog));
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Builds the share dialog for the file at path. A plain Dialog, unlike the AlertDialog above,
	 * keeps a layout set before show(). Each share button tries its share and then dismisses the
	 * dialog.
	 */
	final void showShareDialog(final String path) {
		final Dialog dialog = new Dialog(activity, R.style.Lam_Dialog_FullScreen);
		dialog.setContentView(R.layout.dailog_gifshar_layout);
		Window dialogWin = dialog.getWindow();
		dialogWin.findViewById(R.id.qqshare).setOnClickListener(new QqShareClickListener(this, path, dialog));
		dialogWin.findViewById(R.id.weixinshaer).setOnClickListener(new WeixinShareClickListener(this, path, dialog));
		dialogWin.findViewById(R.id.pengyouquanshare).setOnClickListener(new MomentsShareClickListener(this, path, dialog));
		dialogWin.findViewById(R.id.dailog_root_view).setOnClickListener(new DialogCloseClickListener(this, dialog));
		dialog.show();
	}

	// 分享到qq
	final void shareToQq(String path) {
		// Uses an explicit component with ACTION_SEND. If that component is not installed,
		// startActivity throws, and the calling listener prints the error.
		Intent intent = new Intent();

		ComponentName comp = new ComponentName("com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND");
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		intent.putExtra(Intent.EXTRA_TEXT, "ssssss");
		activity.startActivity(intent);
	}

	// 分享到微信
	final void shareToWeixin(String path) {
		// Same intent shape as shareToQq, aimed at a different component and without the text
		// extra.
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND");
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(intent);
	}

	// 分享到微信朋友圈
	final void shareToMoments(String path) {
		// The putExtra before setType does no harm, since setType only clears the data Uri, which
		// this intent never sets.
		File f = new File(path);
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

		intent.setType("image/*");
		activity.startActivity(intent);
	}
}
