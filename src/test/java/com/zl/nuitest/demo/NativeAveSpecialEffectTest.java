/*
 * Writes a one-entry filter list to a file under the external root and loads it back. The second
 * argument is the external root plus a slash, and the load must return 0 even though one line of
 * the list is empty.
 */
package com.zl.nuitest.demo;

import static org.junit.Assert.assertEquals;

import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/**
 * The special effect's filter list, read from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAveSpecialEffectTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@Test
	public void aFilterListWithABlankLineLoads() throws Exception {
		// the entry's DynamicFlag line left blank
		File list = new File(MediaStorage.externalRoot, "filters.data");
		try (FileWriter out = new FileWriter(list)) {
			// The count line declares one entry, which matches the single set of keys that follows
			// it.
			out.write("Total SpecialFilter Num = 1\nSpecialFilter MainID = R_FILTER_WATERMARK\nSpecialFilter SubID = 1\n"
					+ "SpecialFilter Start Point = 0\nSpecialFilter End Point = 256\n\nStaticFlag = 0\n"
					+ "aResFlag = 0\nvResFlag = 1\nvResPath = mark.png\n");
		}
		assertEquals(0, new NativeAveSpecialEffect().loadFilterList(list.getPath(), MediaStorage.externalRoot + "/"));
	}
}
