package com.telvolia.texiao.activity;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics for the screens, reported through MobclickAgent.
 */
public class StatHelper {

	/**
	 * Pair this with onPause in every screen so the session time is counted.
	 */
	public static void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	public static void trackEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * Another name for trackEvent; both send the same event.
	 */
	public static void logEvent(Context context, String eventId) {
		trackEvent(context, eventId);
	}

	/**
	 * Records that a screen was opened for the given item, such as the colour filter editor for a
	 * filter name.
	 */
	public static void launch(Activity activity, String name) {
		// All launches share the event id "launch", with the name as its label.
		MobclickAgent.onEvent(activity, "launch", name);
	}
}
