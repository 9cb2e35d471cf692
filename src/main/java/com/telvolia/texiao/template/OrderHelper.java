package com.telvolia.texiao.template;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.MyActivity;

import java.io.File;
import java.util.List;

/**
 * Points, orders, sign-in day and bought templates, kept in the app's SharedPreferences; and the
 * start of the background TemplateLoader.
 */
public class OrderHelper {

	private static final String STORE = "order";
	private static final String KEY_POINTS = "points";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_SIGN_IN_DAY = "sign_in_day";
	private static final String KEY_PURCHASED = "purchased_";

	private static SharedPreferences store;

	/**
	 * The main screen that the running TemplateLoader reports to; the loader clears it when done.
	 */
	static MyActivity listener;

	public static void prepare(Context context) {
		store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getStore(Context context) {
		prepare(context);
		return store;
	}

	public static int getPoints(Context context) {
		return getStore(context).getInt(KEY_POINTS, 0);
	}

	/**
	 * A negative count spends points.
	 */
	public static void addPoints(Context context, int count) {
		getStore(context).edit().putInt(KEY_POINTS, getPoints(context) + count).commit();
	}

	public static String getLastOrderId(Context context) {
		return getStore(context).getString(KEY_ORDER_ID, "");
	}

	public static void saveOrderId(Context context, String orderId) {
		getStore(context).edit().putString(KEY_ORDER_ID, orderId).commit();
	}

	/**
	 * Days since the epoch of the last sign-in, 0 before the first.
	 */
	public static int getLastSignInDay(Context context) {
		return getStore(context).getInt(KEY_SIGN_IN_DAY, 0);
	}

	public static void setLastSignInDay(Context context, int day) {
		getStore(context).edit().putInt(KEY_SIGN_IN_DAY, day).commit();
	}

	public static boolean isPurchased(Context context, TemplateModel template) {
		return getStore(context).getBoolean(KEY_PURCHASED + template.getTemplateId(), false);
	}

	public static void recordPurchase(Context context, TemplateModel template) {
		getStore(context).edit().putBoolean(KEY_PURCHASED + template.getTemplateId(), true).commit();
	}

	/**
	 * Loads the catalogue and the playlists on a background thread and reports to the main screen.
	 */
	public static void load(MyActivity activity, boolean refresh) {
		listener = activity;
		new TemplateLoader(refresh).start();
	}

	/**
	 * Marks the templates whose files an earlier install left on disk as installed.
	 */
	static void startLoadVideos(MyActivity activity, List<MediaItem> templates) {
		for (MediaItem item : templates) {
			TemplateModel template = (TemplateModel) item;
			List<String> files = template.getTemplateMusic();
			if (template.getTemplateCount() == 0 && files != null && files.size() > 0
					&& new File(files.get(0)).length() > 0) {
				template.setTemplateCount(1);
			}
		}
	}
}
