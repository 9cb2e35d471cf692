/*
 * Drives the pictures tab (tab 2) through its row views. A tap on a picture shows it full size in
 * a dialog. The share buttons start other apps' screens with the file as the stream extra. Delete
 * either drops only the list entry or removes the file as well. A picture is added by copying a
 * stub image into the app's media directory and appending a PictureModel whose id is the file's
 * path. The tab is shown again after each add so that the list adapter sees the new item.
 */
package com.telvolia.texiao.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.PictureModel;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The pictures list of the main screen: view, share and delete a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureAdapterTest {
	private MyActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		HostSetup.prepare();
		activity = HostSetup.startMain();
	}

	private File addPicture(String name) throws Exception {
		File file = new File(MediaStorage.getMymsDirectory(), name);
		Files.copy(Paths.get("stubs/download/images/cover_1.png"), file.toPath());
		PictureModel picture = new PictureModel();
		// The path is the only thing tying the model to its file. The share and delete checks
		// below compare against this same file.
		picture.setPictureId(file.getPath());
		PlaylistFour.getItems().add(picture);
		// Showing the tab again after each add rebinds the list to the grown PlaylistFour.
		list = HostSetup.showTab(activity, 2);
		return file;
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void viewsAndSharesAPicture() throws Exception {
		File file = addPicture("picture.png");
		View row = row(0);
		ImageView image = (ImageView) row.findViewById(R.id.button_imageview);
		// The bitmap is set as the image's tag once it has loaded, so the test waits for the tag
		// before tapping.
		HostSetup.settle(() -> image.getTag() != null);

		image.performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		// The dialog must show the same bitmap instance that was stored in the tag.
		assertSame(image.getTag(), ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imageview)).getDrawable()).getBitmap());
		shown.findViewById(R.id.goon_button).performClick();
		assertFalse(shown.isShowing());

		// Each pair holds a view id name, which is resolved at run time through getIdentifier, and
		// the package that the started intent must target.
		String[][] targets = { { "qqshare", "com.tencent.mobileqq" }, { "weixinshaer", "com.tencent.mm" },
				{ "pengyouquanshare", "com.tencent.mm" } };
		for (String[] target : targets) {
			row.findViewById(R.id.share_img).performClick();
			Dialog share = ShadowDialog.getLatestDialog();
			share.findViewById(activity.getResources().getIdentifier(target[0], "id", activity.getPackageName())).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(target[1], intent.getComponent().getPackageName());
			assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
			// Picking a target also closes the share dialog, so each pass of the loop opens a new
			// one.
			assertFalse(share.isShowing());
		}

		// With one picture, row 1 is the extra row whose add button starts the shoot screen.
		row(1).findViewById(R.id.add_photo).performClick();
		assertEquals("com.telvolia.texiao.activity.ShootPhotoActivity", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void deletesFromTheListOrWithTheFile() throws Exception {
		// Rows follow the order of PlaylistFour, so row 0 is kept.png until it is removed from the
		// list.
		File kept = addPicture("kept.png");
		File deleted = addPicture("deleted.png");

		row(0).findViewById(R.id.delete_photo_view).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ok removes only the entry, so kept.png stays on disk and deleted.png moves up to row 0.
		dialog.getWindow().findViewById(R.id.ok).performClick();
		assertEquals(1, PlaylistFour.getItems().size());
		assertTrue(kept.exists());

		row(0).findViewById(R.id.delete_photo_view).performClick();
		// delete_local removes the entry and also deletes its file.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.delete_local).performClick();
		assertEquals(0, PlaylistFour.getItems().size());
		assertFalse(deleted.exists());
	}
}
