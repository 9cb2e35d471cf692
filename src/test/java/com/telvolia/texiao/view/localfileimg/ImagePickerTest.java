/*
 * Walks the local image picker. ImgFileListActivity lists image folders from the media store with
 * their counts. A folder tap starts ImgsActivity, where cell taps check images up to the
 * photocount extra and a long tap opens ImgsPreviewActivity. Finishing hands the checked paths
 * back to the folder list, which returns them as its own result and finishes. Robolectric builds
 * each activity from the recorded intent, and the result is passed across with receiveResult.
 * Further tests check that ImgsAdapter keeps one view per cell and that ImageHelper thumbnail
 * decodes leave no file descriptors open.
 */
package com.telvolia.texiao.view.localfileimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.texiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

	/** Adds images to the media store, which names their files, and writes them there. */
	public static void addImages(String folder, String... names) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String name : names) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
			// The new row's DATA column gives the path the store chose. The cursor is closed
			// before the file is written.
			Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			row.moveToFirst();
			File file = new File(row.getString(0));
			row.close();
			// The folder the store picked may not exist yet.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			// A 40x30 PNG is written so that later decodes find a real image. The preview check
			// relies on the width of 40.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	@Test
	public void foldersWithCountsThenCheckedImagesUpToTheLimitAreHandedBack() throws Exception {
		addImages("DCIM/Camera/", "a.png", "b.png", "c.png");
		addImages("Pictures/", "d.png");
		ActivityController<ImgFileListActivity> folders = Robolectric.buildActivity(ImgFileListActivity.class,
				new Intent().putExtra("photocount", 2)).setup();
		ListView list = (ListView) folders.get().findViewById(R.id.listView1);
		// Two folders: Camera with 3 images and Pictures with 1.
		assertEquals(2, list.getAdapter().getCount());
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.filename_textview);
		TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.filecount_textview);
		// The folder name and its count text are joined with a space.
		assertEquals("Camera 3pics", name.getText() + " " + count.getText());

		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(folders.get()).getNextStartedActivity();
		ImgsActivity imgs = Robolectric.buildActivity(ImgsActivity.class, open).setup().get();
		GridView grid = (GridView) imgs.findViewById(R.id.gridView1);
		// the grid shows the list reversed (c, b, a); tapping a cell checks that cell's image
		grid.getAdapter().getView(0, null, grid).performClick();
		grid.getAdapter().getView(1, null, grid).performClick();
		grid.getAdapter().getView(2, null, grid).performClick();
		// The limit is 2, so the third tap does not check cell 2 (a) and the button shows 2 of 2.
		assertEquals("完成 2/2", imgs.finishButton.getText().toString());

		// A long tap on cell 2 opens its preview. A width of 40 shows the bitmap was decoded from
		// that file.
		grid.getAdapter().getView(2, null, grid).performLongClick();
		Intent preview = shadowOf(imgs).getNextStartedActivity();
		ImgsPreviewActivity shown = Robolectric.buildActivity(ImgsPreviewActivity.class, preview).setup().get();
		ImageView image = (ImageView) shown.findViewById(R.id.imageview);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		imgs.finishButton.performClick();
		// receiveResult feeds ImgsActivity's result into the folder list, which then sets its own
		// result and finishes.
		shadowOf(folders.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(imgs).getResultIntent());
		List<String> files = shadowOf(folders.get()).getResultIntent().getStringArrayListExtra("files");
		// the store adds a number to each file name: c-<n>.png
		assertEquals("c b", new File(files.get(0)).getName().charAt(0) + " " + new File(files.get(1)).getName().charAt(0));
		assertEquals(2, files.size());
		assertTrue(folders.get().isFinishing());
	}

	@Test
	public void cellsFirstShownOutOfOrderKeepTheirOwnViews() {
		// The null third argument is passed exactly as it stands.
		ImgsAdapter adapter = new ImgsAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png"), null);
		// the grid jumps to its last cell before the others were shown
		View last = adapter.getView(2, null, null);
		View first = adapter.getView(0, null, null);
		assertNotSame(last, first);
		adapter.getView(1, null, null);
		// Asking again for positions 2 and 0 with no convertView returns the same objects, so the
		// views are kept per position.
		assertSame(last, adapter.getView(2, null, null));
		assertSame(first, adapter.getView(0, null, null));
	}

	@Test
	public void thumbnailDecodesCloseTheFilesTheyOpen() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb.png");
		OutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageHelper helper = new ImageHelper(RuntimeEnvironment.getApplication());
		// The entries in /proc/self/fd are this process's open descriptors.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			assertNotNull(helper.decodeSampledBitmap(Uri.fromFile(image), 100, 100));
		}
		// 20 decodes may leave at most 9 extra descriptors. Leaking one per decode would leave
		// about 20.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}
}
