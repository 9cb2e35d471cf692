/*
 * Robolectric tests of DownloadBitmapThread.loadBitmap, run against the server that
 * HostSetup.prepare starts. They check that an image fetched over the network is written to the
 * file cache under UrlKeys.toKey(url), and that a later load with a fresh memory cache reads that
 * file. They also check that a load after release still returns an image, and that a local path is
 * decoded directly or gives null when the file is absent. Each test begins with release then init,
 * so no cached bitmap carries over from an earlier test.
 */
package com.b.a.a.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b.app.core.util.UrlKeys;
import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images for the lists: memory cache, then the files on disk, then the network into the file
 * cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBitmapThreadTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		MediaStorage.createDirectories();
		// Releasing before init drops whatever state a previous test left behind.
		DownloadBitmapThread.release();
		DownloadBitmapThread.init(Robolectric.buildActivity(Activity.class).get());
	}

	@After
	public void tearDown() {
		DownloadBitmapThread.release();
	}

	private static void writePng(File file, int size) throws Exception {
		FileOutputStream os = new FileOutputStream(file);
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}

	@Test
	public void aDownloadedImageIsKeptInTheFileCacheAndReadFromThere() throws Exception {
		// The image URL is made by putting the image's path in place of "/download/" within the
		// download base URL.
		String url = MediaStorage.DOWNLOAD_BASE_URL.replace("/download/", "/download/images/cover_1.png");
		Bitmap fetched = DownloadBitmapThread.loadBitmap(url, url, -1);
		File cached = new File(MediaStorage.getFileCatchPath(), UrlKeys.toKey(url));
		assertTrue(cached.length() > 0);

		// with a fresh memory cache the file is read, not the network
		writePng(cached, 7);
		// The 7-pixel PNG written over the cache file marks it: a width of 7 after re-init can
		// only come from that file, and the last assert confirms the fetched image had some other
		// width.
		DownloadBitmapThread.release();
		DownloadBitmapThread.init(Robolectric.buildActivity(Activity.class).get());
		assertEquals(7, DownloadBitmapThread.loadBitmap(url, url, -1).getWidth());
		assertTrue(fetched.getWidth() != 7);
	}

	@Test
	public void anImageLoadedAfterReleaseIsStillReturned() {
		// This release is not followed by init, yet the load below still has to yield a bitmap
		// with a real width.
		DownloadBitmapThread.release();
		String url = MediaStorage.DOWNLOAD_BASE_URL.replace("/download/", "/download/images/cover_1.png");
		assertTrue(DownloadBitmapThread.loadBitmap(url, url, -1).getWidth() > 0);
	}

	@Test
	public void aLocalPhotoIsReadInPlaceAndAMissingOneIsNull() throws Exception {
		File photo = new File(MediaStorage.externalRoot, "photo.png");
		writePng(photo, 5);
		// The width of 5 shows the photo was decoded from its own path. The path on the next line
		// does not exist and must give null rather than throw.
		assertEquals(5, DownloadBitmapThread.loadBitmap(photo.getPath(), photo.getPath(), -1).getWidth());
		assertNull(DownloadBitmapThread.loadBitmap("/sd/none.jpg", "/sd/none.jpg", -1));
	}
}
