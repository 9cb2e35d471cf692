/*
 * Robolectric tests for BuyActivity, opened with the intent that the main screen's points manager
 * starts from obtainPoints. Each test sets BP.answerForTest before opening the screen or before
 * tapping a payment button, then taps through click(), which idles the main looper so posted
 * results land before the checks. Outcomes are read from OrderHelper's points and last order id,
 * the screen's texts, toasts and started intents.
 */
package com.telvolia.texiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import c.b.BP;

import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.template.OrderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	private MyActivity main;

	@Before
	public void setUp() {
		HostSetup.prepare();
		BP.answerForTest(BP.UNPAID);
		main = HostSetup.startMain();
	}

	/** The billing stand-in's answer is static: later test classes find it unpaid again. */
	@After
	public void tearDown() {
		BP.answerForTest(BP.UNPAID);
	}

	/** Opens the purchase screen the way "get points" does. */
	private BuyActivity openBuy() {
		// obtainPoints starts BuyActivity from the main screen; the screen under test is built
		// from that captured intent.
		main.getPointsManager().obtainPoints();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
	}

	private static void click(BuyActivity buy, int id) {
		buy.findViewById(id).performClick();
		// Idling after each tap lets work posted by the click, such as payment results, run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(BuyActivity buy, int id) {
		return ((TextView) buy.findViewById(id)).getText().toString();
	}

	@Test
	public void signInAddsTwentyPointsOnceADay() {
		// Starting at 5 shows that the sign-in adds to the existing balance: 5 + 20 = 25.
		OrderHelper.addPoints(main, 5);
		BuyActivity buy = openBuy();
		assertEquals("您有5积分,每日签到可获取20积分", text(buy, R.id.infottext));

		click(buy, R.id.qiandao);
		assertEquals("您有25积分,每日签到可获取20积分", text(buy, R.id.infottext));
		// A freshly opened screen picks up the stored sign-in: the button shows the signed-in
		// label and is disabled.
		Button signIn = (Button) openBuy().findViewById(R.id.qiandao);
		assertEquals("已签到", signIn.getText().toString());
		assertFalse(signIn.isEnabled());
	}

	@Test
	public void unpaidOrdersAddNoPoints() {
		BuyActivity buy = openBuy();
		click(buy, R.id.zhifubaozhifu);
		assertEquals("支付中断!", ShadowToast.getTextOfLatestToast());
		// Each payment attempt makes its own order id, shown at the end of the order-status text.
		String alipayOrder = OrderHelper.getLastOrderId(buy);
		assertTrue(text(buy, R.id.dindaizhuangt).endsWith(alipayOrder));

		click(buy, R.id.weixinzhifu);
		assertEquals("支付中断!", ShadowToast.getTextOfLatestToast());
		assertFalse(alipayOrder.equals(OrderHelper.getLastOrderId(buy)));
		// Two interrupted orders leave the balance at 0.
		assertEquals(0, OrderHelper.getPoints(buy));
	}

	@Test
	public void paidOrdersAddTheChosenPackagesPoints() {
		BP.answerForTest(BP.PAID);
		BuyActivity buy = openBuy();
		((Spinner) buy.findViewById(R.id.spinner1)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		click(buy, R.id.weixinzhifu);
		assertEquals("支付成功，获得了500积分", ShadowToast.getTextOfLatestToast());

		((Spinner) buy.findViewById(R.id.spinner1)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(buy, R.id.zhifubaozhifu);
		assertEquals("支付成功，获得了100积分", ShadowToast.getTextOfLatestToast());
		assertEquals("您有600积分,每日签到可获取20积分", text(buy, R.id.infottext));
	}

	@Test
	public void weixinSuccessCreditsEachOrderOnce() {
		BuyActivity buy = openBuy();
		// Drives the listener directly for package 1, worth 200 points; the second succeed() for
		// the same order1 must not credit again, so the balance stays 200.
		PayListener listener = new PayListener(buy, 1);
		listener.orderId("order1");
		listener.succeed();
		shadowOf(Looper.getMainLooper()).idle();
		listener.succeed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(200, OrderHelper.getPoints(buy));
	}

	@Test
	public void missingWeixinPluginOffersInstallOrAlipay() {
		BP.answerForTest(BP.NO_PLUGIN);
		BuyActivity buy = openBuy();
		click(buy, R.id.weixinzhifu);
		// With NO_PLUGIN answered, the weixinzhifu tap shows a dialog instead of paying.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// The positive button writes the plugin apk to external storage and starts an install
		// intent for it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(buy).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "BmobPayPlugin.apk").length() > 0);

		// The negative button falls back to the other payment; with PAID answered it credits the
		// default 100-point package.
		BP.answerForTest(BP.PAID);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, OrderHelper.getPoints(buy));
	}

	@Test
	public void queryShowsTheOrderAndTheMainScreenTheNewBalance() {
		BuyActivity buy = openBuy();
		click(buy, R.id.chaxun);
		// Querying before any order has been paid gives the failure text.
		assertEquals("订单查询失败", text(buy, R.id.chaxjieguo));

		BP.answerForTest(BP.PAID);
		click(buy, R.id.zhifubaozhifu);
		click(buy, R.id.chaxun);
		assertEquals("订单支付成功\n\n", text(buy, R.id.chaxjieguo));

		click(buy, R.id.top_bar_lift_button);
		assertTrue(buy.isFinishing());
		// Pauses and resumes the main activity through its Instrumentation, as coming back from
		// BuyActivity does, so it refreshes the points it shows.
		Instrumentation host = ReflectionHelpers.getField(main, "mInstrumentation");
		host.callActivityOnPause(main);
		host.callActivityOnResume(main);
		TextView points = (TextView) main.getPointsView().getRootView(main).findViewById(R.id.p_textview);
		// 100 comes from the single paid order made with the default package.
		assertTrue(points.getText().toString().startsWith("您有100积分"));
	}

	@Test
	public void rateAndQqGroupOpenTheirApps() {
		BuyActivity buy = openBuy();
		click(buy, R.id.haoping);
		assertEquals("market://details?id=com.telvolia.texiao",
				shadowOf(buy).getNextStartedActivity().getDataString());
		click(buy, R.id.addqqqun);
		assertTrue(shadowOf(buy).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://"));
	}
}
