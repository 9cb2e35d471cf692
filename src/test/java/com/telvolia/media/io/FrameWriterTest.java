/*
 * Checks the FrameWriter and WriterThread pair. The test opens a file, starts the thread, adds one
 * frame and then calls setRunning(false). It then expects the thread to end within 5 s and the
 * file to hold exactly that frame's bytes.
 */
package com.telvolia.media.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The frames handed to a FrameWriter and written by its writer thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameWriterTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@Test
	public void theWriterThreadWritesTheFramesAndEndsWhenStopped() throws Exception {
		File file = new File(MediaStorage.externalRoot, "frames.raw");
		FrameWriter writer = new FrameWriter();
		assertTrue(writer.openFile(file.getPath()));
		WriterThread thread = new WriterThread(writer);
		thread.start();
		// the writer waits a while for its first frame
		Thread.sleep(1000);
		writer.addFrame(new byte[] {1, 2, 3});
		// Stopping right after the frame is added still requires the bytes to reach the file, so
		// the thread has to write frames already handed over before it ends.
		writer.setRunning(false);
		thread.join(5000);

		assertFalse(thread.isAlive());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
	}
}
