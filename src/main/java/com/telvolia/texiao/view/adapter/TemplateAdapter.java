/*
 * Backs a list of templates in which each row shows a cover, name, intro, duration or size, price
 * and an install control. That control follows the item's install state. Tapping install calls
 * startInstall, which checks purchase status and points and opens one of two dialogs. Their
 * listener classes call back into the adapter to spend points, start installs or obtain points.
 * Covers given by URL load on a background task and are set through the shared handler.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.template.OrderHelper;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends BaseAdapter {

	protected Activity activity;
	protected LayoutInflater inflater;
	/**
	 * Declared as MediaItem, but getView casts every entry to TemplateModel, so only template
	 * models may be placed here.
	 */
	private List<MediaItem> items = new ArrayList<MediaItem>();
	/**
	 * Bound to the looper of the thread that creates the adapter; setItems and
	 * ThumbnailLoadCallback post to it so their work runs on that thread.
	 */
	Handler handler = new Handler();

	public TemplateAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();
	}

	/**
	 * Keeps the caller's list by reference and posts the refresh, so notifyDataSetChanged runs
	 * later on the handler's thread.
	 */
	public void setItems(List<MediaItem> items) {
		this.items = items;
		handler.post(new TemplateRefreshTask(this));
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Recycled rows are reused as they are, so every branch below must reset any text or
		// visibility it changes.
		if (view == null) {
			view = inflater.inflate(R.layout.item_read_book, null);
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

		final TemplateModel item = (TemplateModel) items.get(position);

		// A nonzero cover id is used as a resource id; otherwise the cover URL is fetched in the
		// background.
		if (item.getTemplateCoverId() != 0) {
			imageView.setImageResource(item.getTemplateCoverId());
		} else {
			// Until the download posts its bitmap, or when the URL is null, the image view keeps
			// whatever it showed before.
			loadThumbnail(imageView, item.getTemplateCoverUrl());
		}
		((TextView) view.findViewById(R.id.name)).setText(item
				.getTemplateName());
		((TextView) view.findViewById(R.id.writer_name)).setText(item
				.getTemplateIntro());

		TextView tempSize = (TextView) view.findViewById(R.id.templatesize);

		// duration in milliseconds, shown as minutes and seconds
		int minutesT = item.getTemplateDuration() / 1000 / 60;
		// For 65000 ms, minutes is 1 and seconds is 5, giving "1分05秒". For 5000 ms, minutes is 0,
		// so only "5秒" is built, with no padding.
		int secondsT = item.getTemplateDuration() / 1000 % 60;
		String size = "";

		if (minutesT > 0) {
			size += minutesT + "分";
		}
		// Seconds get a leading zero only when a minutes part comes before them.
		if (secondsT < 10 && minutesT > 0) {
			size += "0" + secondsT + "秒";
		} else {
			size += secondsT + "秒";
		}
		TextView priceView = (TextView) view.findViewById(R.id.dital);
		String price = item.getTemplatePoints() > 0 ? (item.getTemplatePoints() + "积分")
				: "免费";
		// A purchased template shows the purchased label in place of its price, even when the
		// price is zero.
		boolean purchased = OrderHelper.isPurchased(activity, item);
		priceView.setText(purchased ? "已购买" : price);

		final Button downloadbtn = (Button) view
				.findViewById(R.id.downloadbutton);
		TextView tempinstall = (TextView) view
				.findViewById(R.id.downloadtextview);

		// install state: 1 = installed, 2 = installing
		if (1 == item.getTemplateInstallState()) {
			tempinstall.setVisibility(View.VISIBLE);
			downloadbtn.setVisibility(View.GONE);
			tempinstall.setText("已安装");
			// Only installed rows show the duration string; the installing and not-installed
			// states show the size text.
			tempSize.setText(size);
		} else if (2 == item.getTemplateInstallState()) {
			tempinstall.setVisibility(View.VISIBLE);
			downloadbtn.setVisibility(View.GONE);
			tempinstall.setText("正在安装");
			tempSize.setText((item.getTemplateSize()));
		} else {
			tempinstall.setVisibility(View.GONE);
			downloadbtn.setVisibility(View.VISIBLE);
			// The install listener is attached only here; rows in states 1 and 2 hide the button.
			downloadbtn.setOnClickListener(new TemplateInstallClick(this, item));
			tempSize.setText((item.getTemplateSize()));
		}

		view.findViewById(R.id.imageview).setOnClickListener(new TemplateImageClick(this, item));

		return view;
	}

	private void loadThumbnail(final ImageView imageView, final String url) {

		if (url != null) {

			DownloadBitmapThread t = new DownloadBitmapThread(url);
			t.setListener(new ThumbnailLoadCallback(this, imageView));

			TaskExecutor.execute(t);
		}
	}

	/**
	 * Called from TemplateInstallClick. A template not yet bought needs points at least equal to
	 * its price. For example, 30 points against a price of 50 opens the not-enough dialog, while
	 * 50 points is enough. Bought templates skip the check and get the purchased prompt.
	 */
	void startInstall(TemplateModel item) {
		boolean isPurchase = OrderHelper.isPurchased(activity, item);
		int points = OrderHelper.getPoints(activity);

		if (!isPurchase && points < item.getTemplatePoints()) {
			showNotEnoughPointsDialog();
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("此模板需");
			builder.append(item.getTemplatePoints());
			builder.append("积分!");
			builder.append("确定安装吗？");
			String promptContent = builder.toString();

			// A price of zero replaces the prompt with the free message, though the purchased
			// prompt below still takes priority.
			if (item.getTemplatePoints() == 0) {
				promptContent = "免费模板，安装此模板";
			}

			showInstallDialog(isPurchase ? "已购买,确定安装吗？"
					: promptContent, item);
		}

	}

	/**
	 * Shows the dialog and then replaces its content with the custom layout, so the text, ok and
	 * cancel views are looked up through the dialog's window.
	 */
	private void showInstallDialog(String promptContent, TemplateModel item) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView settext = (TextView) alertDialog.getWindow().findViewById(
				R.id.tishi_text);
		settext.setText(promptContent);
		// This dialog hides two_jiange_lin, which the not-enough-points dialog leaves as the
		// layout sets it.
		alertDialog.getWindow().findViewById(R.id.two_jiange_lin)
				.setVisibility(View.GONE);
		final TextView ok = (TextView) alertDialog.getWindow().findViewById(
				R.id.ok);
		ok.setText("确定");
		ok.setOnClickListener(new InstallConfirmClick(this, item, alertDialog));
		alertDialog.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new CancelDialogClick(this, alertDialog));

	}

	private void showNotEnoughPointsDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.my_dailog_layout);
		TextView settext = (TextView) alertDialog.getWindow().findViewById(
				R.id.tishi_text);
		settext.setText("积分不足，请先获取积分");
		final TextView ok = (TextView) alertDialog.getWindow().findViewById(
				R.id.ok);
		ok.setText("获取积分");
		ok.setOnClickListener(new GetPointsClick(this, alertDialog));
		alertDialog.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new DismissDialogClick(this, alertDialog));
	}

	/**
	 * Called from GetPointsClick; activity must be a MyActivity, or the cast throws
	 * ClassCastException, and the same holds for InstallConfirmClick.
	 */
	public void refreshPoints() {
		((MyActivity) activity).getPointsManager().obtainPoints();
		((MyActivity) activity).trackEvent("getpbt");
	}
}
