/*
 * Round-trip tests of four static playlists: PlaylistManager for albums, PlaylistTwo for videos,
 * PlaylistFour for pictures and PlaylistFive for the recommended feed, which loadFromData fills
 * from JSON. Items are saved, the lists are reloaded from storage, and the fields read back are
 * compared. Other tests cover missing JSON keys reading as defaults, an empty list deleting its
 * file, and the two sample albums that replace an empty album list. The last test covers how the
 * feed appends pages and replaces its contents only when a refresh brings a new first id.
 */
package com.telvolia.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.ContentItemModel;
import com.telvolia.media.project.PictureModel;
import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.HostSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * The albums, videos, pictures and recommended lists kept in their files under bobotexiao/.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistStoreTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		MediaStorage.createDirectories();
		// The lists are static and outlive a test, so each one is emptied first to keep earlier
		// items out of the counts.
		PlaylistManager.getItems().clear();
		PlaylistTwo.getItems().clear();
		PlaylistFour.getItems().clear();
		PlaylistFive.getItems().clear();
	}

	/**
	 * Builds one feed reply: a "templatearray" of objects with the given id, title "t" plus the
	 * id, showType 2 and nextPageName "p1". For example, page("a", "b") gives two objects whose
	 * ids are "a" and "b" and whose titles are "ta" and "tb".
	 */
	private static String page(String... ids) {
		StringBuilder sb = new StringBuilder("{\"templatearray\":[");
		for (int i = 0; i < ids.length; i++) {
			// The comma goes before every object except the first, so the array stays valid JSON.
			sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(ids[i]).append("\",\"title\":\"t").append(ids[i])
					.append("\",\"showType\":2,\"nextPageName\":\"p1\"}");
		}
		return sb.append("]}").toString();
	}

	@Test
	public void eachListIsSavedToItsFileAndReadBack() {
		AlbumInfoModel album = new AlbumInfoModel();
		album.setAlbumId("1450000000000");
		album.setAlbumName("假日");
		album.setTemplateId(6);
		album.setAlbumPhoto(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"));
		album.setAlbumMusic(Arrays.asList("/sd/m.mp3"));
		album.setBgMusic("/sd/m.mp3");
		album.setCurveFilter("lut_2");
		PlaylistManager.getItems().add(album);
		PlaylistManager.saveItems();

		VideoModel video = new VideoModel();
		video.setId("v1");
		video.setVideoPath("/sd/v1.mp4");
		video.setVideoState("XMTA");
		video.setShareLink("in_review");
		PlaylistTwo.getItems().add(video);
		PlaylistTwo.saveItems();

		PictureModel picture = new PictureModel();
		picture.setPictureId("/sd/DCIM/MYMS/1.jpg");
		picture.setWidth(480);
		picture.setHeight(640);
		PlaylistFour.getItems().add(picture);
		PlaylistFour.saveItems();

		// On an empty feed, loading a first page counts as a change and returns true.
		assertTrue(PlaylistFive.loadFromData(true, page("r1")));
		PlaylistFive.saveItems();

		// Every list is reloaded from its file, so the asserts below read what was saved rather
		// than the objects added above.
		PlaylistManager.reload(false);
		PlaylistTwo.reload();
		PlaylistFour.reload(false);
		PlaylistFive.reload(false);

		AlbumInfoModel a = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		assertEquals(1, PlaylistManager.getItems().size());
		assertEquals("1450000000000", a.getAlbumId());
		assertEquals("假日", a.getAlbumName());
		assertEquals(6, a.getTemplateId());
		assertEquals(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"), a.getAlbumPhoto());
		assertEquals(Arrays.asList("/sd/m.mp3"), a.getAlbumMusic());
		assertEquals("/sd/m.mp3", a.getBgMusic());
		assertEquals("lut_2", a.getCurveFilter());

		VideoModel v = (VideoModel) PlaylistTwo.getItems().get(0);
		assertEquals("/sd/v1.mp4", v.getVideoPath());
		assertEquals("XMTA", v.getVideoState());
		assertEquals("in_review", v.getShareLink());

		PictureModel p = (PictureModel) PlaylistFour.getItems().get(0);
		assertEquals("/sd/DCIM/MYMS/1.jpg", p.getPictureId());
		assertEquals(640, p.getHeight());

		ContentItemModel r = (ContentItemModel) PlaylistFive.getItems().get(0);
		assertEquals("r1", r.getId());
		assertEquals(2, r.getShowType());
		assertEquals("p1", r.getNextPageName());
	}

	@Test
	public void theMusicsStartAndEndTimesAndTheFeedsItemTypeReadBack() {
		AlbumInfoModel album = new AlbumInfoModel();
		// The music start and end times, 5 and 30, must survive the save and reload.
		album.setBgMusicStartTime(5);
		album.setBgMusicEndTime(30);
		PlaylistManager.getItems().add(album);
		PlaylistManager.saveItems();
		assertTrue(PlaylistFive.loadFromData(true,
				"{\"templatearray\":[{\"id\":\"r1\",\"showType\":2,\"type\":0,\"nextPageName\":\"p1\"}]}"));
		// The type is read once before saving and again after reload, so a 0 both times shows the
		// saved file keeps it.
		assertEquals(0, ((ContentItemModel) PlaylistFive.getItems().get(0)).getType());
		PlaylistFive.saveItems();

		PlaylistManager.reload(false);
		PlaylistFive.reload(false);
		AlbumInfoModel a = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		assertEquals(5, a.getBgMusicStartTime());
		assertEquals(30, a.getBgMusicEndTime());
		assertEquals(0, ((ContentItemModel) PlaylistFive.getItems().get(0)).getType());
		assertEquals(2, ((ContentItemModel) PlaylistFive.getItems().get(0)).getShowType());
	}

	@Test
	public void anEmptyListDeletesItsFile() {
		PlaylistFour.getItems().add(new PictureModel());
		PlaylistFour.saveItems();
		// The pictures list is stored at getPicturePath, and one item makes that file non-empty.
		assertTrue(new File(MediaStorage.getPicturePath()).length() > 0);

		PlaylistFour.getItems().clear();
		PlaylistFour.saveItems();
		// Saving an empty list removes the file instead of writing an empty array.
		assertFalse(new File(MediaStorage.getPicturePath()).exists());
	}

	@Test
	public void missingKeysReadAsDefaults() {
		// A file whose only album has just an albumId: the remaining fields must read as null for
		// the name, -1 for the template and an empty, non-null photo list.
		FileUtils.writeText(MediaStorage.getEditPhotoListPath(), "{\"templatearray\":[{\"albumId\":\"7\"}]}");
		PlaylistManager.reload(true);

		AlbumInfoModel a = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		assertEquals(1, PlaylistManager.getItems().size());
		assertEquals("7", a.getAlbumId());
		assertNull(a.getAlbumName());
		assertEquals(-1, a.getTemplateId());
		assertTrue(a.getAlbumPhoto().isEmpty());
	}

	@Test
	public void anEmptyAlbumListGetsTheTwoSampleAlbumsAndSavesThem() {
		// Reload and then clear leaves the album list empty in memory before reload(false).
		// Afterwards the two sample albums must carry different albumIds so they can be told
		// apart.
		PlaylistManager.reload(true);
		PlaylistManager.getItems().clear();
		PlaylistManager.reload(false);

		assertEquals(2, PlaylistManager.getItems().size());
		AlbumInfoModel first = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		AlbumInfoModel second = (AlbumInfoModel) PlaylistManager.getItems().get(1);
		assertEquals(2, first.getTemplateId());
		assertEquals("示例相册-3D空间", first.getAlbumName());
		assertEquals(6, second.getTemplateId());
		assertTrue(second.getAlbumPhoto().isEmpty());
		assertNotEquals(first.getAlbumId(), second.getAlbumId());
	}

	@Test
	public void theFeedAppendsPagesAndRefreshesOnlyOnANewFirstItem() {
		// Trace: page a, b, followed by a next page c, gives 3 items. A refresh with the same
		// first id "a" returns false and keeps all 3, c included. The unparsable "<html>" also
		// returns false and keeps 3. A refresh led by the new id "n" replaces the list with its 2
		// items.
		assertTrue(PlaylistFive.loadFromData(true, page("a", "b")));
		assertTrue(PlaylistFive.loadFromData(false, page("c")));
		assertEquals(3, PlaylistFive.getItems().size());

		// same first id: the list stays as it is, next pages included
		assertFalse(PlaylistFive.loadFromData(true, page("a", "b")));
		assertEquals(3, PlaylistFive.getItems().size());
		// an empty or broken reply keeps what is shown
		assertFalse(PlaylistFive.loadFromData(true, "<html>"));
		assertEquals(3, PlaylistFive.getItems().size());

		assertTrue(PlaylistFive.loadFromData(true, page("n", "a")));
		assertEquals(2, PlaylistFive.getItems().size());
		assertEquals("n", ((ContentItemModel) PlaylistFive.getItems().get(0)).getId());
	}
}
