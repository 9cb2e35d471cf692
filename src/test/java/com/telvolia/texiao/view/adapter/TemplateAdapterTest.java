/*
 * Exercises the templates list, which is reached through the points view's root view and is backed
 * by EmptyPlaylist. setUp empties EmptyPlaylist so that start() fills it anew, and each test calls
 * start() itself so files can be put on disk first. Rows show a price, bought or installed state.
 * Install goes through an AlertDialog whose prompt depends on the price, the purchase and the
 * points. Its ok charges points through OrderHelper, records the purchase and downloads in the
 * background. The install state reads 2 right after ok, then 1 once installed or 0 when the
 * download fails.
 */
package com.telvolia.texiao.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.template.OrderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The templates list of the main screen: price, bought and installed state, and the install.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdapterTest {
	private MyActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		HostSetup.prepare();
		// EmptyPlaylist is static, so without this templates and states left by an earlier test
		// would remain.
		EmptyPlaylist.setItems(new ArrayList<MediaItem>());
	}

	private void start() {
		activity = HostSetup.startMain();
		// The list is found inside the points view's root view, not on a tab.
		list = (ListView) activity.getPointsView().getRootView(activity).findViewById(R.id.list_view_id);
	}

	private View row(TemplateModel template) {
		// A template's position in EmptyPlaylist is taken as its row position, so the list and the
		// playlist must share one order.
		return list.getAdapter().getView(EmptyPlaylist.getItems().indexOf(template), null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps install on the template's row and returns the dialog it opens. */
	private AlertDialog tapInstall(TemplateModel template) {
		row(template).findViewById(R.id.downloadbutton).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String prompt(AlertDialog dialog) {
		return ((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).getText().toString();
	}

	@Test
	public void rowsShowPriceBoughtAndInstalledState() {
		start();
		TemplateModel paid = EmptyPlaylist.findById(18);
		// Template 18 costs 300 points. Once recordPurchase runs, a newly bound row shows the
		// bought text in that same field.
		assertEquals("300积分", text(row(paid), R.id.dital));
		assertEquals(View.VISIBLE, row(paid).findViewById(R.id.downloadbutton).getVisibility());
		OrderHelper.recordPurchase(activity, paid);
		assertEquals("已购买", text(row(paid), R.id.dital));

		// Template 2 counts as installed from the start, so its row hides the install button.
		View installed = row(EmptyPlaylist.findById(2));
		assertEquals("已安装", text(installed, R.id.downloadtextview));
		assertEquals(View.GONE, installed.findViewById(R.id.downloadbutton).getVisibility());
	}

	@Test
	public void coverPlaysThePreview() {
		start();
		TemplateModel template = EmptyPlaylist.findById(18);
		row(template).findViewById(R.id.imageview).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.telvolia.texiao.activity.TemplateVideoPlayerActivity", intent.getAction());
		assertEquals(template.getTemplatePreviewUrl(), intent.getStringExtra("url"));
	}

	@Test
	public void templateFilesOnDiskShowInstalledAtStart() throws Exception {
		// A single background music file in template 20's folder is enough for it to count as
		// installed at start, while template 22 stays at 0.
		File music = new File(MediaStorage.getTemplateDirPath() + "fashionshanguang/fashionshanguang.bg");
		music.getParentFile().mkdirs();
		Files.write(music.toPath(), new byte[] { 1 });
		start();
		assertEquals(1, EmptyPlaylist.findById(20).getTemplateInstallState());
		assertEquals(0, EmptyPlaylist.findById(22).getTemplateInstallState());
	}

	@Test
	public void affordableTemplateIsChargedDownloadedAndUnpacked() {
		start();
		// 150 points minus the 100 that template 20 costs leaves the 50 checked below.
		OrderHelper.addPoints(activity, 150);
		TemplateModel template = EmptyPlaylist.findById(20);
		AlertDialog dialog = tapInstall(template);
		assertEquals("此模板需100积分!确定安装吗？", prompt(dialog));
		dialog.getWindow().findViewById(R.id.ok).performClick();
		assertEquals(50, OrderHelper.getPoints(activity));
		assertTrue(OrderHelper.isPurchased(activity, template));
		// A row bound right after ok shows the installing label while the download runs.
		assertEquals("正在安装", text(row(template), R.id.downloadtextview));

		// Installing fetches and unpacks both the backgrounds and the music, and neither file may
		// be empty.
		HostSetup.settle(() -> template.getTemplateInstallState() == 1);
		assertTrue(new File(template.getTemplateBackgrounds().get(0)).length() > 0);
		assertTrue(new File(template.getTemplateBgmPath()).length() > 0);
		assertEquals("已安装", text(row(template), R.id.downloadtextview));
		// The points view is updated too, and it shows the 50 points that are left.
		assertTrue(text(activity.getPointsView().getRootView(activity), R.id.p_textview).startsWith("您有50积分"));
	}

	@Test
	public void freeAndBoughtTemplatesCostNoPoints() {
		start();
		// Template 5 is free and template 18 is bought below, so neither install charges anything
		// and the points stay at 0.
		AlertDialog free = tapInstall(EmptyPlaylist.findById(5));
		assertEquals("免费模板，安装此模板", prompt(free));
		free.getWindow().findViewById(R.id.ok).performClick();

		TemplateModel bought = EmptyPlaylist.findById(18);
		OrderHelper.recordPurchase(activity, bought);
		AlertDialog again = tapInstall(bought);
		assertEquals("已购买,确定安装吗？", prompt(again));
		again.getWindow().findViewById(R.id.ok).performClick();
		assertEquals(0, OrderHelper.getPoints(activity));
		// Both installs run in the background, and the test waits for both to reach 1.
		HostSetup.settle(() -> EmptyPlaylist.findById(5).getTemplateInstallState() == 1 && bought.getTemplateInstallState() == 1);
	}

	@Test
	public void tooFewPointsOffersToGetPoints() {
		start();
		// 299 is one point short of template 18's price of 300. ok then opens BuyActivity and
		// nothing is charged.
		OrderHelper.addPoints(activity, 299);
		AlertDialog dialog = tapInstall(EmptyPlaylist.findById(18));
		assertEquals("积分不足，请先获取积分", prompt(dialog));
		dialog.getWindow().findViewById(R.id.ok).performClick();
		assertEquals("com.telvolia.texiao.activity.BuyActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(299, OrderHelper.getPoints(activity));
	}

	@Test
	public void failedDownloadShowsNotInstalled() {
		start();
		OrderHelper.addPoints(activity, 200);
		TemplateModel missing = EmptyPlaylist.findById(22);
		// Template 22's download fails. It still goes through the same ok path.
		tapInstall(missing).getWindow().findViewById(R.id.ok).performClick();
		// State 2 is set right away by ok, before the background download ends.
		assertEquals(2, missing.getTemplateInstallState());
		// When the download fails, the state returns to 0 and the row shows the install button
		// again, with the status text hidden.
		HostSetup.settle(() -> missing.getTemplateInstallState() == 0);
		assertEquals(View.VISIBLE, row(missing).findViewById(R.id.downloadbutton).getVisibility());
		assertEquals(View.GONE, row(missing).findViewById(R.id.downloadtextview).getVisibility());
	}
}
