/*
 * Backs a list of videos whose rows each hold a thumbnail, a SurfaceView for inline playback, and
 * buttons to play full screen, delete, and upload or share. It tracks at most one playing item and
 * its row in playingItem and playingView, while the static SurfacePlayer is shared by all rows.
 * startPlayback toggles or switches playback. stopIfScrolledOut, stopPlayback and resetPlayerViews
 * each save the current position into the item's start time before pausing. Delete and upload go
 * through dialogs whose listener classes call back into deleteVideo and removeItem.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.log.LogUtil;
import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.playlist.YoukuClient;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.playback.SurfacePlayer;
import com.telvolia.texiao.util.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

	protected Activity activity;
	protected LayoutInflater inflater;
	/**
	 * getView casts every entry to VideoModel; removeItem and addVideo change this same list in
	 * place.
	 */
	private List<MediaItem> items = new ArrayList<MediaItem>();
	ShareManager shareManager;

	public VideoAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();
		shareManager = ShareManager.getInstance(activity);
	}

	/**
	 * handler is declared further down, but as a field initializer it is set before the
	 * constructor body runs, so it is ready here.
	 */
	public void setItems(List<MediaItem> items) {
		this.items = items;
		loadLocalVideos();
		handler.post(new VideoRefreshTask(this));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint({ "CutPasteId", "InflateParams" })
	public View getView(int position, View convertView, final ViewGroup parent) {

		View view = convertView;

		// Rows are recycled, which is why the visibility reset further down runs on every bind.
		if (view == null) {
			view = inflater.inflate(R.layout.item_only_img_surfaceview, null);
		}

		final VideoModel item = (VideoModel) items.get(position);

		TextView nameTextView = (TextView) view.findViewById(R.id.name);

		final ImageView button_imageview = (ImageView) view
				.findViewById(R.id.button_imageview);

		final SurfaceView surfaceView = (SurfaceView) view
				.findViewById(R.id.surfaceview);

		View buttonView = view.findViewById(R.id.button_imageview);
		View itemlayout = view.findViewById(R.id.itemlyout);

		nameTextView.setText(item.getVideoName());

		// With a nonzero duration the three views are sized by adjustSizeByRatio, using duration
		// as the width argument and size as the height argument. A zero duration uses the 640x480
		// fallback instead, which also keeps adjustSizeByRatio from dividing by zero.
		if (item.getVideoDuration() != 0) {
			adjustSizeByRatio(itemlayout, item.getVideoDuration(),
					item.getVideoSize());
			adjustSizeByRatio(button_imageview, item.getVideoDuration(),
					item.getVideoSize());
			adjustSizeByRatio(surfaceView, item.getVideoDuration(),
					item.getVideoSize());
		} else {
			adjustHeight(itemlayout);
			adjustHeight(button_imageview);
			adjustHeight(surfaceView);
		}

		// the surface view's tag holds the path whose thumbnail was last requested
		if (item.getVideoPath() == null
				|| !item.getVideoPath().equals(surfaceView.getTag())) {
			// The placeholder is set only when the surface's tag names a different path, so a
			// rebind for the same video keeps its current thumbnail.
			button_imageview.setImageResource(R.drawable.default_video);
		}

		// The thumbnail download is started on every bind, even when the tag already matches.
		loadVideoThumbnail(button_imageview, surfaceView,
				view.findViewById(R.id.itemlyout), item.getVideoPath(),
				item);

		itemlayout.setOnClickListener(new PlayVideoClickListener(this, surfaceView,
				item, itemlayout, buttonView));

		view.findViewById(R.id.screenquanping_play).setOnClickListener(
				new OpenVideoClickListener(this, item));

		// Each bind puts the row back to its idle look, with the surface hidden and the thumbnail
		// and play controls shown, since the recycled view may have been the playing row.
		surfaceView.setVisibility(View.INVISIBLE);
		buttonView.setVisibility(View.VISIBLE);
		view.findViewById(R.id.playerbutton).setVisibility(View.VISIBLE);
		view.findViewById(R.id.screenquanping_play).setVisibility(View.VISIBLE);
		view.findViewById(R.id.delete_photo_view).setOnClickListener(
				new DeleteVideoButtonListener(this, item));

		Button upLoadButton = (Button) view.findViewById(R.id.save_video_view);
		// Disabled by default; only "normal" and any status not listed, including null, enable it.
		// For example, a null share link shows "上传" and stays enabled.
		upLoadButton.setEnabled(false);

		if ("normal".equals(item.getShareLink())) {
			upLoadButton.setText("分享");
			upLoadButton.setEnabled(true);
		} else if ("encoding".equals(item.getShareLink())
				|| "in_review".equals(item.getShareLink())) {
			upLoadButton.setText("审核中");
		} else if ("fail".equals(item.getShareLink())) {
			upLoadButton.setText("转码失败");
		} else if ("blocked".equals(item.getShareLink())) {
			upLoadButton.setText("已被屏蔽");
		} else {
			upLoadButton.setText("上传");
			upLoadButton.setEnabled(true);
		}
		view.findViewById(R.id.save_video_view).setOnClickListener(
				new ShareClickListener(this, item, button_imageview));
		return view;
	}

	// default 640x480 aspect ratio
	private void adjustHeight(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = (int) (MyActivity.screenWidth - MyActivity.density * 0.0F);
		// With screenWidth 1080 the view becomes 1080 wide and 1080 * 480 / 640 = 810 high.
		lp.height = width * 480 / 640;
		lp.width = width;
	}

	/**
	 * Uses the full screen width and scales the height by height/width with integer division. For
	 * example, width 1920 and height 1080 on a 1080 screen give 1080 * 1080 / 1920 = 607. A width
	 * of 0 throws ArithmeticException.
	 */
	void adjustSizeByRatio(View imageview, int width, int height) {
		ViewGroup.LayoutParams lp = imageview.getLayoutParams();
		int viewWidth = (int) (MyActivity.screenWidth - MyActivity.density * 0.0F);
		lp.height = viewWidth * height / width;
		lp.width = viewWidth;

		imageview.setLayoutParams(lp);
	}

	private void loadVideoThumbnail(final ImageView imageView,
			final View surfaceView, final View itemView, final String url,
			final VideoModel item) {

		if (url != null) {
			// The tag is set before the download begins, so a rebind for the same path skips the
			// placeholder even while the thumbnail is still loading.
			surfaceView.setTag(url);

			DownloadBitmapThread t = new DownloadBitmapThread(url, 1);
			t.setListener(new VideoThumbnailCallback(this, item, imageView,
					surfaceView, itemView));
			TaskExecutor.execute(t);
		}
	}

	/**
	 * The item loaded in SurfacePlayer, or null; it is compared by reference in startPlayback and
	 * removeItem.
	 */
	private VideoModel playingItem = null;
	/**
	 * Row of the playing item, whose play and full-screen buttons are shown or hidden as playback
	 * changes.
	 */
	private View playingView = null;
	Handler handler = new Handler();

	/**
	 * The same item on the same holder takes the toggle branch: the row's controls are shown when
	 * the player reports playing and hidden otherwise, then togglePlayPause gets the saved start
	 * time. Any other item first saves the old item's position and restores the old row's
	 * controls. It then plays from its own saved start time with a new PlayerCallback.
	 */
	void startPlayback(final SurfaceHolder holder, final VideoModel item,
			final View view) {

		if (item == playingItem
				&& SurfacePlayer.getHolder().equals(holder)) {
			if (SurfacePlayer.isPlaying()) {
				if (playingView != null) {
					playingView.findViewById(R.id.playerbutton).setVisibility(
							View.VISIBLE);
					playingView.findViewById(R.id.screenquanping_play)
							.setVisibility(View.VISIBLE);
				}
			} else {
				if (playingView != null) {
					playingView.findViewById(R.id.playerbutton).setVisibility(
							View.GONE);
					playingView.findViewById(R.id.screenquanping_play)
							.setVisibility(View.GONE);
				}
			}
			SurfacePlayer.togglePlayPause(playingItem.getVideoStartTime());

		} else {
			if (playingItem != null) {
				// Saving here lets the old item resume from this point the next time it is played.
				playingItem.setVideoStartTime(SurfacePlayer.getPosition());
			}

			if (playingView != null) {
				playingView.findViewById(R.id.playerbutton).setVisibility(
						View.VISIBLE);
				playingView.findViewById(R.id.screenquanping_play)
						.setVisibility(View.VISIBLE);
			}

			playingItem = item;
			playingView = view;

			SurfacePlayer.play(holder, item, item.getVideoStartTime());
			SurfacePlayer.setListener(new PlayerCallback(this, item, view));
		}
	}

	/**
	 * Stops playback only when the playing item lies outside the visible range.
	 */
	public void stopIfScrolledOut(int firstVisible, int visibleCount) {

		if (playingItem != null) {
			// indexOf uses equals and returns -1 for an item no longer in the list, which is below
			// firstVisible and so stops playback. With firstVisible 3 and visibleCount 4, indices
			// 3 to 6 keep playing, while 2 or 7 stop.
			int index = items.indexOf(playingItem);
			if (index < firstVisible || index >= firstVisible + visibleCount) {
				if (playingItem != null) {
					playingItem.setVideoStartTime(SurfacePlayer.getPosition());
				}
				SurfacePlayer.pause();
				SurfacePlayer.release();
				playingItem = null;
				playingView = null;
			}
		}
	}

	/**
	 * Pauses without releasing and keeps playingItem and playingView, so a later startPlayback
	 * with the same item and holder takes the toggle branch.
	 */
	public void stopPlayback() {
		if (playingItem != null) {
			playingItem.setVideoStartTime(SurfacePlayer.getPosition());
		}
		SurfacePlayer.pause();

		if (playingView != null) {
			playingView.findViewById(R.id.playerbutton).setVisibility(
					View.VISIBLE);
			playingView.findViewById(R.id.screenquanping_play).setVisibility(
					View.VISIBLE);
		}
	}

	/**
	 * Full teardown: the playing row goes back to its thumbnail view, the position is saved, and
	 * the player is paused and released. Both tracking fields are then cleared.
	 */
	public void resetPlayerViews() {
		if (playingView != null) {
			playingView.findViewById(R.id.surfaceview).setVisibility(
					View.INVISIBLE);
			playingView.findViewById(R.id.button_imageview).setVisibility(
					View.VISIBLE);
			playingView.findViewById(R.id.playerbutton).setVisibility(
					View.VISIBLE);
			playingView.findViewById(R.id.screenquanping_play).setVisibility(
					View.VISIBLE);
		}

		if (playingItem != null) {
			playingItem.setVideoStartTime(SurfacePlayer.getPosition());
		}
		SurfacePlayer.pause();
		SurfacePlayer.release();
		playingItem = null;
		playingView = null;
	}

	void showDeleteDialog(final VideoModel item) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView settext = (TextView) alertDialog.getWindow().findViewById(
				R.id.tishi_text);

		// A non-empty video state is treated as an online id, the same way deleteVideo treats it,
		// so the prompt warns that the uploaded copy is deleted too.
		if (item.getVideoState() != null && item.getVideoState().length() > 0) {
			settext.setText("此操作会删除已上传到优酷的视频，确定删除吗？");
		} else {
			settext.setText("确定删除吗？");
		}

		// delete_local is made visible here, so the dialog offers ok, delete_local and cancel,
		// each with its own listener.
		alertDialog.getWindow().findViewById(R.id.delete_local)
				.setVisibility(View.VISIBLE);
		final TextView ok = (TextView) alertDialog.getWindow().findViewById(
				R.id.ok);
		ok.setOnClickListener(new ConfirmDeleteOnlineListener(this, item,
				alertDialog, settext));
		alertDialog.getWindow().findViewById(R.id.delete_local)
				.setOnClickListener(
						new ConfirmDeleteLocalListener(this, settext, item,
								alertDialog));
		alertDialog.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new AlertDialogDismissListener(this, alertDialog));
	}

	/**
	 * The player is released only when the removed item is the one playing and is paused
	 * otherwise. playingItem is cleared either way, and playingView is left unchanged.
	 */
	void removeItem(VideoModel item) {
		if (playingItem == item) {
			SurfacePlayer.release();
		} else {
			SurfacePlayer.pause();
		}
		playingItem = null;
		items.remove(item);
		notifyDataSetChanged();
		// Saves the updated playlist in the background after the visible list has changed.
		PlaylistTwo.saveInBackground();
	}

	@SuppressLint("ShowToast")
	final void showUploadDialog(final VideoModel item) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView settext = (TextView) alertDialog.getWindow().findViewById(
				R.id.tishi_text);
		settext.setText("视频将被上传到优酷，审核通过后才能分享，确定上传视频吗？");
		final TextView ok = (TextView) alertDialog.getWindow().findViewById(
				R.id.ok);

		ok.setOnClickListener(new UploadClickListener(this, item, alertDialog));
		alertDialog.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new AlertDialogCancelListener(this, alertDialog));
	}

	/**
	 * Passes the current list and an AdapterCallback to startReview; setItems calls this each time
	 * the list is replaced.
	 */
	public void loadLocalVideos() {

		YoukuClient.startReview(items, new AdapterCallback(this));
	}

	/**
	 * With no online id the item is removed at once, its file is deleted only when isInLocalList
	 * is true, and the dialog is closed here. With an id, the work moves to a DeleteVideoThread
	 * that gets the same flag and dialog.
	 */
	void deleteVideo(final VideoModel item, final boolean isInLocalList,
			final AlertDialog adapterDialog) {
		String id = item.getVideoState();
		LogUtil.warn("texiao", "id  " + id);
		// A null id and an empty id both count as no online id.
		if (id == null || id.length() == 0) {
			removeItem(item);

			if (isInLocalList) {
				LogUtil.warn("texiao", "delete local   " + item.getVideoPath());
				FileUtils.deleteFile(item.getVideoPath());
			}

			adapterDialog.dismiss();
		} else {
			TaskExecutor.execute(new DeleteVideoThread(this, id, isInLocalList, item,
					adapterDialog));
		}
	}

	/**
	 * Logs the named analytics event against the activity through MobclickAgent.
	 */
	public void trackEvent(String event) {
		MobclickAgent.onEvent(activity, event);
	}

	/**
	 * Inserts the new video at the front, so it lists first, then refreshes and saves. A path such
	 * as a/b/clip.mp4 gives the name "clip". The last path segment must be at least four
	 * characters long, and items must be a modifiable list, or the insert throws.
	 */
	public void addVideo(String path) {
		VideoModel item = new VideoModel();
		String[] arr = path.split("/");
		// file name without its four-character extension
		item.setVideoName(arr[arr.length - 1].substring(0,
				arr[arr.length - 1].length() - 4));
		item.setVideoPath(path);
		items.add(0, item);

		notifyDataSetChanged();
		PlaylistTwo.saveInBackground();
	}
}
