/*
 * Checks that the buttons on each album row start the right album screen, using the intents that
 * MyActivity records. Every test calls HostSetup.prepare, starts the main screen and shows tab 0.
 * The row helper asks the adapter for a new view on each call, so every click lands on a freshly
 * bound view. Started intents are read back one at a time, in the order they were started.
 */
package com.telvolia.texiao.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The albums list of the main screen: its rows start the album screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumAdapterTest {
	private MyActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		HostSetup.prepare();
		activity = HostSetup.startMain();
		list = HostSetup.showTab(activity, 0);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsStartTheAlbumScreens() {
		// Row 1 shows the playlist item at index 1. The list counts one row more than the playlist
		// (see deletesAnAlbum), and the add button on row 2 starts the add screen with no extras
		// at all.
		AlbumInfoModel album = (AlbumInfoModel) PlaylistManager.getItems().get(1);
		row(2).findViewById(R.id.add_photo).performClick();
		Intent intent = started();
		assertEquals("com.telvolia.texiao.activity.AddPhotoActivity", intent.getAction());
		assertNull(intent.getExtras());

		row(1).findViewById(R.id.edit_photo_view).performClick();
		intent = started();
		assertEquals("com.telvolia.texiao.activity.AddPhotoActivity", intent.getAction());
		assertEquals(album.getAlbumId(), ((AlbumInfoModel) intent.getSerializableExtra("model")).getAlbumId());

		row(1).findViewById(R.id.button_imageview).performClick();
		intent = started();
		assertEquals("com.telvolia.texiao.activity.PlayerEditPhotoActivity", intent.getAction());
		// The player screen gets the row position as photoindex, here 1, and the recorder below
		// gets the same value.
		assertEquals(1, intent.getIntExtra("photoindex", -1));

		row(1).findViewById(R.id.save_video_view).performClick();
		// Saving opens a dialog of sizes, and the size tapped there becomes the videowidth extra,
		// here 640.
		ShadowDialog.getLatestDialog().findViewById(R.id.video_640_view).performClick();
		intent = started();
		assertEquals("com.telvolia.texiao.activity.MyRecordFBOActivity", intent.getAction());
		assertEquals(640, intent.getIntExtra("videowidth", 0));
		assertEquals(1, intent.getIntExtra("photoindex", -1));
	}

	@Test
	public void compatibleModeSavesThroughTheOlderScreen() {
		row(0).findViewById(R.id.save_video_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping tonyonmoshi sends the save to SavePhotoToVideoActivity instead. With it tapped,
		// the 1080 choice arrives as a width of 960.
		dialog.findViewById(R.id.tonyonmoshi).performClick();
		dialog.findViewById(R.id.video_1080_view).performClick();
		Intent intent = started();
		assertEquals("com.telvolia.texiao.activity.SavePhotoToVideoActivity", intent.getAction());
		assertEquals(960, intent.getIntExtra("videowidth", 0));

		// the choice is kept for the next dialog
		row(0).findViewById(R.id.save_video_view).performClick();
		// This new dialog's tonyonmoshi is not tapped, yet the save still goes to
		// SavePhotoToVideoActivity, so the choice lives outside the first dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.video_320_view).performClick();
		assertEquals("com.telvolia.texiao.activity.SavePhotoToVideoActivity", started().getAction());
	}

	@Test
	public void deletesAnAlbum() {
		row(0).findViewById(R.id.delete_photo_view).performClick();
		// Confirming removes the album from PlaylistManager, leaving 1 item and 2 rows: one more
		// row than there are items.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ok).performClick();
		assertEquals(1, PlaylistManager.getItems().size());
		assertEquals(2, list.getAdapter().getCount());
	}
}
