/*
 * Runs a points-purchase screen. It shows the user's points and daily sign-in state from
 * OrderHelper, lets them pick one of four price tiers in a spinner, and starts a payment or an
 * order query through BP while a progress dialog is shown. The parallel static arrays priceLabels,
 * prices and points are tied together by the shared selectedIndex, which getPrice and
 * getPriceLabel read when a payment starts. Click handlers are separate listener classes that
 * receive this activity. A banner ad is created in onCreate and destroyed in onDestroy, and
 * analytics pause and resume are paired in onPause and onResume.
 */
package com.telvolia.texiao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import c.b.BP;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.texiao.R;
import com.telvolia.texiao.template.OrderHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

public class BuyActivity extends Activity {
	private String appKey;
	private Spinner priceSpinner;
	/**
	 * Index into the three tier arrays; it must stay between 0 and 3 or getPrice and getPriceLabel
	 * throw ArrayIndexOutOfBoundsException.
	 */
	int selectedIndex = 0;
	/**
	 * Entry i of priceLabels, prices and points describes the same tier, so the three arrays must
	 * keep the same length and order.
	 */
	private static String[] priceLabels = { "1元100积分", "2元200积分", "4元500积分", "20元10000积分", };
	static float[] prices = { 1, 2, 4, 20 };
	static int[] points = { 100, 200, 500, 10000 };
	TextView queryResultView;
	String orderId = null;
	String payResult = null;
	Handler handler;
	private BannerView bannerView;
	private ViewGroup bannerContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// OrderHelper is prepared before super.onCreate, so it is ready before any view setup or
		// listener below reads points, the sign-in day or the order id from it.
		OrderHelper.prepare(this);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.layout_buy_view);
		appKey = "YOUR_BMOB_APP_KEY";
		handler = new Handler();

		findViewById(R.id.top_bar_lift_button).setOnClickListener(
				new CloseBuyListener(this));

		// Runs after setContentView because it looks up the sign-in button and the info text by
		// id.
		updateSignInState();
		findViewById(R.id.qiandao).setOnClickListener(
				new BuySignInClickListener(this));

		findViewById(R.id.zhifubaozhifu).setOnClickListener(
				new BuyPositionApplyClickListener(this));
		findViewById(R.id.weixinzhifu).setOnClickListener(
				new BuyPositionRemoveClickListener(this));
		initPriceSpinner();

		// BP is initialised before the order number is shown and before any button can start a
		// payment or query.
		BP.init(this, appKey);
		showOrderNumber();

		queryResultView = (TextView) findViewById(R.id.chaxjieguo);

		findViewById(R.id.chaxun).setOnClickListener(
				new BuyRefreshClickListener(this));
		showOrderNumber();
		findViewById(R.id.haoping).setOnClickListener(
				new RateAppClickListener(this));
		initBannerAd();

		findViewById(R.id.addqqqun).setOnClickListener(
				new JoinQqGroupClickListener(this));
		
		// Calendar.MONTH counts from 0, hence the +1; the notice view is shown only inside one
		// fixed span of days in one month of one year.
		Calendar cal=Calendar.getInstance();
		int year=cal.get(Calendar.YEAR);
		int mounth=cal.get(Calendar.MONTH)+1;
		int day=cal.get(Calendar.DAY_OF_MONTH);
		
		if(year == 2016 && mounth ==2&&day>6&&day<14){
			findViewById(R.id.chunjtishi).setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Returns false when startActivity throws, for example when no installed app handles the
	 * intent; the key is appended after the already URL-encoded k= parameter.
	 */
	public boolean joinQqGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));

		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			return false;
		}
	}

	private void initBannerAd() {
		this.bannerContainer = (ViewGroup) this
				.findViewById(R.id.bannerContainer);
		// Cleared first so repeated calls leave only one banner in the container.
		this.bannerContainer.removeAllViews();
		this.bannerView = new BannerView(this, ADSize.BANNER,
				"YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
		this.bannerView.setRefresh(30);
		this.bannerView.setADListener(new BuyBannerAdListener(this));
		/* 发起广告请求，收到广告数据后会展示数据 */
		this.bannerContainer.addView(this.bannerView);
		// The view is added to the container before loadAD, so the ad has a place to appear when
		// its data arrives.
		this.bannerView.loadAD();
	}

	final void updateSignInState() {
		// Whole days since the Unix epoch in UTC; a stored sign-in day equal to or after today
		// disables the button and relabels it as signed in.
		long j = System.currentTimeMillis() / (1000 * 60 * 60 * 24);

		int lastSign = OrderHelper.getLastSignInDay(this);
		if (lastSign >= j) {
			findViewById(R.id.qiandao).setEnabled(false);
			((Button) findViewById(R.id.qiandao)).setText("已签到");
		}
		TextView textview = (TextView) findViewById(R.id.infottext);
		int jifen = OrderHelper.getPoints(this);
		String text = "您有" + jifen + "积分,每日签到可获取20积分";
		// The span starts at index 2, right after the two-character prefix, and covers the digits
		// of the points: with 350 points count is 3, so characters 2 to 5 are coloured.
		int count = ("" + jifen).length();
		// 创建一个 SpannableString对象
		SpannableStringBuilder sp = new SpannableStringBuilder(text);
		// 设置字体颜色
		sp.setSpan(new ForegroundColorSpan(0xff770000), 2, 2 + count,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 将编辑框的内容置为新的字符串
		textview.setText(sp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	final void showOrderNumber() {
		((TextView) this.findViewById(R.id.dindaizhuangt)).setText("您最近购买项目的订单号是："
				+ OrderHelper.getLastOrderId(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Wrapped in try so an exception from the ad view, including a null one, is only
			// printed during teardown.
			this.bannerView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPriceSpinner() {
		priceSpinner = (Spinner) this.findViewById(R.id.spinner1);
		// 数据
		String[] dataList = priceLabels;

		// 适配器
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, dataList);

		// 加载适配器
		priceSpinner.setAdapter(arr_adapter);
		priceSpinner.setOnItemSelectedListener(new BuyItemSelectedListener(this));
		priceSpinner.setSelection(0);

	}

	/**
	 * Shows the progress dialog, then passes the selected tier's label, the device id, the price
	 * and true, with a PayCallback holding the reward.
	 */
	void payByAli(int reward) {
		showMessage("payByAli");
		showProgress("正在获取订单...");
		String label = getPriceLabel();
		BP.ForceFree();
		BP.pay(this, label, getPhoneId(), getPrice(), true,
				new PayCallback(this, reward));
	}

	/**
	 * Same steps as payByAli, but ForceFree runs before logging, the flag passed is false, and a
	 * PayListener carries the reward.
	 */
	void payByWeixin(int reward) {
		BP.ForceFree();
		showMessage("payByWeiXin");
		showProgress("正在获取订单...");
		BP.pay(this, getPriceLabel(), getPhoneId(), getPrice(), false,
				new PayListener(this, reward));
	}

	/**
	 * Widens the selected tier's price, so index 1 gives 2.0.
	 */
	double getPrice() {
		try {
			return (double) prices[selectedIndex];
		} catch (NumberFormatException e) {
			return 0.02;
		}
	}

	String getPriceLabel() {
		return priceLabels[selectedIndex];
	}

	/**
	 * Returns the telephony device id, which is sent with each payment; getDeviceId can return
	 * null when no id is available.
	 */
	String getPhoneId() {
		TelephonyManager manager = (TelephonyManager) this
				.getSystemService(this.TELEPHONY_SERVICE);
		String strPV = manager.getDeviceId();

		return strPV;
	}

	String getOrderNumber() {
		return OrderHelper.getLastOrderId(this);
	}

	private ProgressDialog progressDialog;

	void showProgress(String text) {
		try {
			// One dialog is created lazily and reused, so later calls only change its message; any
			// exception while showing is swallowed.
			if (null == this.progressDialog) {
				this.progressDialog = new ProgressDialog(this);
				this.progressDialog.setCancelable(true);
			}
			this.progressDialog.setMessage(text);
			this.progressDialog.show();
		} catch (Exception e) {
			// ignore
		}
	}

	void hideProgress() {
		// Dismisses only a dialog that exists and is showing, so calling it without a prior
		// showProgress does nothing.
		if (null != this.progressDialog && this.progressDialog.isShowing()) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Copies the named asset in 1024-byte chunks to a file of the same name at the external
	 * storage root, then opens it with the package-installer view intent through a file URI; any
	 * failure is only printed.
	 */
	void installApk(String fileName) {
		try (InputStream is = this.getAssets().open(fileName)) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + fileName);
			file.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				byte[] temp = new byte[1024];
				int i = 0;
				// read returns -1 at end of stream, which ends the loop; a zero-length read would
				// also end it.
				while ((i = is.read(temp)) > 0) {
					fos.write(temp, 0, i);
				}
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file),
					"application/vnd.android.package-archive");
			this.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the order id stored most recently by OrderHelper, the same one showOrderNumber
	 * displays.
	 */
	void queryOrder() {
		showProgress("正在查询订单...");
		BP.query(this, getOrderNumber(), new QueryListener(this));
	}

	/**
	 * Messages go to the analytics event log through StatHelper, not to the screen.
	 */
	public void showMessage(String text) {
		StatHelper.logEvent(this, text);
	}

}
