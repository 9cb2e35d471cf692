/*
 * Runs combine and cut sessions under Robolectric. It checks that a combine or cut that gets no
 * session returns a nonzero code, and that one combine object survives two rounds of adding files,
 * starting and releasing.
 */
package com.zl.nuitest.demo;

import static org.junit.Assert.assertNotEquals;

import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editing SDK's combine and cut sessions. The stand-in library creates no session, as a
 * device's does when it can't.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAveEditTest {
	private String out;

	@Before
	public void setUp() {
		HostSetup.prepare();
		// Every test writes its result to the same out.mp4 under the external root, set again
		// before each test.
		out = MediaStorage.externalRoot + "/out.mp4";
	}

	@Test
	public void aSessionThatCannotBeCreatedIsReportedAsAnError() {
		NativeAveEditConnect combine = new NativeAveEditConnect();
		combine.addFile(MediaStorage.externalRoot + "/a.mp4", 0, 1000, 0, 50, 0, 0, 320, 240);
		assertNotEquals(0, combine.startCombine(out));
		NativeAveEditCut cut = new NativeAveEditCut();
		cut.setVideoSize(320, 240);
		assertNotEquals(0, cut.cutFile(MediaStorage.externalRoot + "/a.mp4", out));
	}

	@Test
	public void aReleasedCombineTakesTheNextSessionsFiles() {
		NativeAveEditConnect combine = new NativeAveEditConnect();
		for (int session = 0; session < 2; session++) {
			for (int i = 0; i < 8; i++) {
				combine.addFile(MediaStorage.externalRoot + "/" + i + ".mp4", 0, 1000, 0, 50, 0, 0, 320, 240);
			}
			combine.startCombine(out);
			// This test has no assertion, so it passes only if the adds, start and release in the
			// second round throw nothing after the first release.
			combine.release();
		}
	}
}
