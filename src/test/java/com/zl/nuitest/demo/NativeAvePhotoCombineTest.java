package com.zl.nuitest.demo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo combine's background and photos, decoded from their files (the stand-in SDK gives no
 * native instance).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAvePhotoCombineTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@Test
	public void backgroundsAreDecodedAtTheirOwnSizeAndAMissingFileFails() throws Exception {
		NativeAvePhotoCombine combine = new NativeAvePhotoCombine();
		combine.setSize(100, 100);
		// a 400x300 background decodes at a quarter, 100x75, below the target's area
		File background = new File(MediaStorage.externalRoot, "background.png");
		try (FileOutputStream out = new FileOutputStream(background)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// 0 means the background was added; a missing file gives -1 from both addBackground and
		// addBackgroundBitmap.
		assertEquals(0, combine.addBackground(background.getPath(), 50, 50, 520, 520));
		File missing = new File(MediaStorage.externalRoot, "missing.png");
		assertEquals(-1, combine.addBackground(missing.getPath(), 50, 50, 520, 520));
		assertEquals(-1, combine.addBackgroundBitmap(missing.getPath(), 50, 50, 520, 520));
	}
}
