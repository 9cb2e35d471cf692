/*
 * Checks HttpClient.downloadToFile against the server that HostSetup.prepare starts. A path the
 * server has returns 0, and a path it lacks ("no-such-file") returns -1.
 */
package com.b.a.a.image;

import static org.junit.Assert.assertEquals;

import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Files fetched from the content server into external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@Test
	public void aDownloadIsSavedAndAMissingFileIsAFailure() {
		HttpClient client = new HttpClient();
		assertEquals(0, client.downloadToFile(MediaStorage.DOWNLOAD_BASE_URL + "images/cover_1.png", "fetched/", "cover.png"));
		assertEquals(-1, client.downloadToFile(MediaStorage.DOWNLOAD_BASE_URL + "no-such-file", "fetched/", "none.png"));
	}
}
