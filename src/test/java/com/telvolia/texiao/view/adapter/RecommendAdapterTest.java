/*
 * Covers the recommended tab (tab 4), whose items arrive in PlaylistFive after start. setUp waits
 * for exactly three items before it shows the tab. Each row's cover is fetched on another thread
 * and later set as the image view's tag. Item 0 plays in TemplateVideoPlayerActivity. Item 1 is
 * sent out as a view intent on its url. Item 2 opens a dialog that saves the image into the app's
 * media directory. Share refuses to work until the cover tag is present.
 */
package com.telvolia.texiao.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.ContentItemModel;
import com.telvolia.media.project.MediaItem;
import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.TemplateVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The recommended list of the main screen: open an item by its show type, share it, show and
 * save its image.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAdapterTest {
	private MyActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		HostSetup.prepare();
		activity = HostSetup.startMain();
		// The tests index items 0 to 2, so all three must be present before any row is bound.
		HostSetup.settle(() -> PlaylistFive.getItems().size() == 3);
		list = HostSetup.showTab(activity, 4);
	}

	/** The row's image, once its cover is loaded. */
	private ImageView image(int position) {
		// Every call binds a new view, and binding starts that row's cover load, so each caller
		// waits for its own tag.
		ImageView image = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.button_imageview);
		HostSetup.settle(() -> image.getTag() != null);
		return image;
	}

	@Test
	public void itemsOpenByTheirShowType() {
		image(0).performClick();
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.telvolia.texiao.activity.TemplateVideoPlayerActivity", player.getAction());
		String url = ((ContentItemModel) PlaylistFive.getItems().get(0)).getUrl();
		assertEquals(url, player.getStringExtra("url"));
		// The player is built from the very intent that was recorded, to show the url reaches its
		// VideoView.
		Activity playing = Robolectric.buildActivity(TemplateVideoPlayerActivity.class, player).setup().get();
		assertEquals(url, shadowOf((VideoView) playing.findViewById(R.id.video_view)).getVideoURIString());

		image(1).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(((ContentItemModel) PlaylistFive.getItems().get(1)).getUrl(), view.getDataString());

		ImageView picture = image(2);
		picture.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.save_image_button).getVisibility());
		dialog.findViewById(R.id.save_image_button).performClick();
		// The save finishes on another thread, and the toast marks when it is done.
		HostSetup.settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已存到相册中的MYMS目录下", ShadowToast.getTextOfLatestToast());
		// Exactly one file ending in .jpg must now be in the media directory, and it must not be
		// empty.
		File[] saved = new File(MediaStorage.getMymsDirectory()).listFiles((dir, name) -> name.endsWith(".jpg"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
	}

	@Test
	public void sharesAnItemOnceItsImageIsLoaded() {
		View row = list.getAdapter().getView(0, null, list);
		ImageView cover = (ImageView) row.findViewById(R.id.button_imageview);
		// the cover is loaded on another thread and shown on a later message
		row.findViewById(R.id.share_view).performClick();
		assertEquals("亲，非常抱歉，这张图片好像不太对！", ShadowToast.getTextOfLatestToast());
		// Reset, so that the null check after the cover loads sees only a toast shown by the
		// second tap.
		ShadowToast.reset();

		HostSetup.settle(() -> cover.getTag() != null);
		row.findViewById(R.id.share_view).performClick();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aRowBoundToAnotherItemDoesNotTakeTheFormerItemsCover() {
		ContentItemModel covered = new ContentItemModel();
		covered.setCoverUrl(((ContentItemModel) PlaylistFive.getItems().get(0)).getCoverUrl() + "?rebound");
		// A separate adapter holds two items. The first has a cover url made unique by a suffix,
		// so its load can be found in the log. The second has no cover.
		RecommendAdapter adapter = new RecommendAdapter(activity);
		adapter.setVideos(new ArrayList<MediaItem>(Arrays.asList(covered, new ContentItemModel())));
		// the row is reused for an item without a cover before the first item's cover has come
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		// the load is logged as it ends; by the check after that its image has been posted
		int[] checks = { 0 };
		HostSetup.settle(() -> ShadowLog.getLogsForTag("DownBitmapThread").stream()
				.anyMatch(log -> log.msg.contains(covered.getCoverUrl())) && ++checks[0] > 1);
		// The first item's posted bitmap must not land on the row, which now shows item 1.
		assertNull(row.findViewById(R.id.button_imageview).getTag());
	}
}
