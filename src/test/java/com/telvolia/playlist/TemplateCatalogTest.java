/*
 * Checks TemplateCatalog.buildTemplates, which fills the static EmptyPlaylist with built-in
 * templates given an array of cover icon ids. From 23 icons it builds 22 templates, the first with
 * id 18 and cover 1000. The template with id 20 gets cover 1002, 100 points, a download URL under
 * DOWNLOAD_BASE_URL and a background file inside its own template folder. tearDown puts an empty
 * list back, since the catalog is static.
 */
package com.telvolia.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.HostSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TemplateCatalogTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@After
	public void tearDown() {
		EmptyPlaylist.setItems(new ArrayList<MediaItem>());
	}

	@Test
	public void buildFillsTheCatalogWithItsTemplates() {
		// Each icon is 1000 plus its index, so a cover id shows which entry a template took: 1002
		// is icons[2].
		int[] icons = new int[23];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = 1000 + i;
		}
		TemplateCatalog.buildTemplates(icons);

		assertEquals(22, EmptyPlaylist.getItems().size());
		TemplateModel first = (TemplateModel) EmptyPlaylist.getItems().get(0);
		assertEquals(18, first.getTemplateId());
		assertEquals(1000, first.getTemplateCoverId());
		assertEquals("唯美的东西很多，而我独爱紫，狂野妩魅，就是你", first.getTemplateIntro());

		// ids are looked up by value, not by position
		TemplateModel fashion = EmptyPlaylist.findById(20);
		assertEquals(1002, fashion.getTemplateCoverId());
		assertEquals(100, fashion.getTemplatePoints());
		assertEquals(MediaStorage.DOWNLOAD_BASE_URL + "fashionshanguang", fashion.getTemplateDownloadUrl());
		assertEquals(MediaStorage.getTemplateDirPath() + "fashionshanguang/fashionshanguang.bg",
				fashion.getTemplateBackgrounds().get(0));
		// An id that no template has gives null.
		assertNull(EmptyPlaylist.findById(99));
	}
}
