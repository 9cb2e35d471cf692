/*
 * Tests the threads that fetch and unpack photo-frame and template packages. complete() builds a
 * thread around a ProgressListener, starts it and blocks until onComplete reports, so each test
 * sees the thread's result. Afterwards the tests check that the unpacked file is there and that
 * the matching "_data" path does not exist. The template test creates the template's background
 * file first, and its download URL points at nothing, so success there means nothing was fetched.
 */
package com.b.a.a.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Template and photo-frame packages: downloaded from the content server and unpacked in place.
 */
@RunWith(RobolectricTestRunner.class)
public class UnzipThreadsTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	/** Runs the thread and returns what it reported to onComplete. */
	private static boolean complete(java.util.function.Function<FileDownloader.ProgressListener, Thread> thread)
			throws Exception {
		// The worker thread completes this future; the 20-second get makes a thread that never
		// calls onComplete fail the test with a TimeoutException instead of hanging it.
		final CompletableFuture<Boolean> done = new CompletableFuture<>();
		thread.apply(new FileDownloader.ProgressListener() {
			@Override
			public void onProgress(int downloaded, int totalSize) {
			}

			@Override
			public void onComplete(boolean isSucceeded) {
				done.complete(isSucceeded);
			}
		}).start();
		return done.get(20, TimeUnit.SECONDS);
	}

	@Test
	public void photoFramesAreDownloadedAndUnpacked() throws Exception {
		assertTrue(complete(l -> new PhotoFrameUnzipThread(l, MediaStorage.DOWNLOAD_BASE_URL + "photoframe")));

		assertTrue(new File(MediaStorage.getPhotoFramePath(), "photo_frame_13").length() > 0);
		assertFalse(new File(MediaStorage.getPhotoFramePath() + "photoframe_data").exists());
	}

	@Test
	public void anInstalledTemplateIsNotDownloadedAgain() throws Exception {
		TemplateModel template = new TemplateModel();
		template.setTemplateFolder("tiehuazhazhi");
		// The server has nothing at this URL, so if the thread had tried to download, it could not
		// have reported success.
		template.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "no-such-template");
		String music = MediaStorage.getTemplateDirPath() + "tiehuazhazhi/tiehuazhazhi.bg";
		template.setTemplateBackgrounds(Arrays.asList(music));
		new File(music).getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(music);
		// A single byte is written, so a length of 1 afterwards shows the thread left the existing
		// file untouched.
		os.write(1);
		os.close();

		assertTrue(complete(l -> new TemplateUnzipThread(l, template)));
		assertEquals(1, new File(music).length());
		assertFalse(new File(MediaStorage.getTemplateDirPath() + "tiehuazhazhi_data").exists());
	}
}
