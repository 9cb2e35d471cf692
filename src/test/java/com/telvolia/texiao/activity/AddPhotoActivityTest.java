/*
 * Robolectric tests for AddPhotoActivity reached the way the main screen reaches it: each test
 * starts MyActivity through HostSetup, taps a button in a row of its albums list, checks that the
 * started intent resolves to AddPhotoActivity and builds the editor from that intent. Photo and
 * music files are written under the emulated external storage, and picker results are handed back
 * with receiveResult, so the editor's result handling runs without real pickers. Assertions read
 * the editor's package-visible fields (photoModel, photoLayout, handler), toasts, dialogs and the
 * static PlaylistManager and VideoPlayer state. Several steps poll with HostSetup.settle because
 * scanning, loading and saving finish off the main thread.
 */
package com.telvolia.texiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.video.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The album editor, opened from the main screen's albums list as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoActivityTest {
	/**
	 * Recreated by setUp for each test; open() launches editors from the intents this activity
	 * starts.
	 */
	private MyActivity main;

	@Before
	public void setUp() {
		HostSetup.prepare();
		main = HostSetup.startMain();
	}

	/** Taps a button of the albums list (the first page): row 2 is the "add" row after the two sample albums. */
	private AddPhotoActivity open(int row, int button) {
		ListView albums = (ListView) main.findViewById(R.id.list_view_id);
		// getView with no recycled view builds a bound row on the spot, so the click reaches that
		// row's listener without the list being laid out.
		albums.getAdapter().getView(row, null, albums).findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Resolving through the package manager checks that the manifest routes the intent to
		// AddPhotoActivity, not merely that some intent was started.
		assertEquals(AddPhotoActivity.class.getName(),
				main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		AddPhotoActivity editor = Robolectric.buildActivity(AddPhotoActivity.class, intent).setup().get();
		// Runs whatever the editor posted to the main looper while being created, before the
		// caller inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/**
	 * Writes count blank 64x48 PNGs named p0.png, p1.png and so on under DCIM/Camera and returns
	 * their paths in that order; saved photo lists are compared against this order, and a later
	 * call reuses and overwrites the same names.
	 */
	private static ArrayList<String> photos(int count) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p" + i + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		return paths;
	}

	private static Intent files(ArrayList<String> paths) {
		// The chosen paths travel under the "files" extra, the key the editor's result handling
		// reads in these tests.
		return new Intent().putStringArrayListExtra("files", paths);
	}

	/** The photo tile at index; the last tile is the "+" tile. */
	private static View tile(AddPhotoActivity editor, int index) {
		// photoLayout's children are whole tile layouts; the click target is the imageviewphoto
		// view inside each one.
		return editor.photoLayout.getChildAt(index).findViewById(R.id.imageviewphoto);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void back(Activity activity) {
		// Down followed by up, so the activity's key handling sees a complete back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void newAlbumIsSavedWithTemplatePhotosCoverAndMusic() throws Exception {
		// Row 2 with add_photo opens a blank new album.
		AddPhotoActivity editor = open(2, R.id.add_photo);
		// Save checks the name before the photos: with both missing only the name toast shows, and
		// once a name is set the photos toast follows.
		editor.findViewById(R.id.save_button).performClick();
		assertEquals("相册名字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.name_edittextview)).setText("旅行");
		editor.findViewById(R.id.save_button).performClick();
		assertEquals("照片不能没有", ShadowToast.getTextOfLatestToast());

		// only the installed templates: 火花粒子 (6 photos) and 3D空间 (11 photos)
		Spinner spinner = (Spinner) editor.findViewById(R.id.spinner1);
		assertEquals(2, spinner.getCount());
		// Position 1 selects the template with id 2, which takes 11 photos, so the counter reads
		// 0/11.
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, editor.photoModel.getTemplateId());
		assertTrue(text(editor, R.id.imgcountview).startsWith("0/11"));

		// While the album is empty the "+" tile sits at index 0; tapping it starts a picker asking
		// for 11 photos.
		tile(editor, 0).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(11, pick.getIntExtra("photocount", 0));
		ArrayList<String> photos = photos(11);
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, files(photos));
		// With 11 photos the "+" tile has moved to index 11, and tapping it now gives the limit
		// toast instead of starting a picker.
		tile(editor, 11).performClick();
		assertEquals("照片数目已达上限！", ShadowToast.getTextOfLatestToast());

		// The cover picker asks for one image; returning p3 makes it the cover, which is checked
		// after saving.
		editor.findViewById(R.id.photo_cover_view).performClick();
		Intent cover = shadowOf(editor).getNextStartedActivity();
		assertEquals(1, cover.getIntExtra("photocount", 0));
		shadowOf(editor).receiveResult(cover, Activity.RESULT_OK, files(new ArrayList<String>(photos.subList(3, 4))));

		// the music dialog lists the card's .mp3 files only
		File song = new File(Environment.getExternalStorageDirectory(), "Music/海风.mp3");
		song.getParentFile().mkdirs();
		// One byte is enough: the list picks files by their .mp3 name, and notes.txt in the same
		// folder must be left out.
		Files.write(song.toPath(), new byte[] { 1 });
		Files.write(new File(song.getParentFile(), "notes.txt").toPath(), new byte[] { 1 });
		editor.findViewById(R.id.music_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The song list is the first child of the dialog's layout_s container.
		ListView songs = (ListView) ((ViewGroup) dialog.findViewById(R.id.layout_s)).getChildAt(0);
		// The list fills from a background scan, so wait until it holds exactly the one .mp3 and
		// its item text contains that path.
		HostSetup.settle(() -> songs.getAdapter() != null && songs.getAdapter().getCount() == 1
				&& songs.getAdapter().getItem(0).toString().contains(song.getPath()));
		// Choosing a song closes the dialog and shows the file name without its .mp3 extension.
		shadowOf(songs).performItemClick(0);
		assertFalse(dialog.isShowing());
		assertEquals("海风", text(editor, R.id.music_name));

		editor.findViewById(R.id.save_button).performClick();
		assertTrue(editor.isFinishing());
		// A new album is placed at index 2, after the two sample albums.
		AlbumInfoModel saved = (AlbumInfoModel) PlaylistManager.getItems().get(2);
		assertEquals("旅行", saved.getAlbumName());
		assertEquals(2, saved.getTemplateId());
		assertEquals(photos, saved.getAlbumPhoto());
		assertEquals(photos.get(3), saved.getAlbumCoverPath());
		assertEquals(song.getPath(), saved.getBgMusic());
		File list = new File(MediaStorage.getEditPhotoListPath());
		// The album list file is written asynchronously, so poll until it contains the new name.
		HostSetup.settle(() -> {
			try {
				return new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).contains("旅行");
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** Opens a new album's editor and its music dialog, and returns the dialog's list. */
	private ListView openMusicList() {
		// Each call opens a new editor and a new dialog; the latest dialog is the one just opened.
		open(2, R.id.add_photo).findViewById(R.id.music_name).performClick();
		return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_s)).getChildAt(0);
	}

	@Test
	public void reopenedMusicListChangesOnlyWithItsRefresh() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), "Music/a.mp3");
		song.getParentFile().mkdirs();
		Files.write(song.toPath(), new byte[] { 1 });
		ListView first = openMusicList();
		HostSetup.settle(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);

		// another editor shows the list kept from the first while the card is scanned again
		Files.write(new File(song.getParentFile(), "b.mp3").toPath(), new byte[] { 1 });
		ListView second = openMusicList();
		// The second editor starts with the one-song list kept from the first scan, even though
		// b.mp3 already exists.
		assertEquals(1, second.getAdapter().getCount());
		// Joins every live thread whose class has the simple name FileScanThread, so the rescan
		// has finished before the next check.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("FileScanThread")) {
				thread.join();
			}
		}
		// The rescan is done yet the adapter still shows one item: the new list only reaches it
		// through a main-looper message.
		assertEquals(1, second.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, second.getAdapter().getCount());
	}

	@Test
	public void editedAlbumShowsItsFieldsAndBackSavesOverIt() throws Exception {
		// Index 0 is the first sample album; giving it two photos and a music name lets the test
		// check that the editor fills them in.
		AlbumInfoModel album = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		album.setAlbumPhoto(photos(2));
		album.setBgMusicName("海风");
		// edit_photo_view on row 0 opens this existing album instead of a new one.
		AddPhotoActivity editor = open(0, R.id.edit_photo_view);
		assertEquals("示例相册-3D空间", text(editor, R.id.name_edittextview));
		assertTrue(text(editor, R.id.imgcountview).startsWith("2/11"));
		assertEquals("海风", text(editor, R.id.music_name));
		// When editing an existing album the saveline row is hidden, and leaving with back saves
		// instead.
		assertEquals(View.GONE, editor.findViewById(R.id.saveline).getVisibility());

		// "默认" goes back to the template's music
		editor.findViewById(R.id.moreng_buton).performClick();
		assertEquals("--", text(editor, R.id.music_name));
		assertEquals("", album.getBgMusicName());

		// back with no name stays; with a name it saves over the album
		((EditText) editor.findViewById(R.id.name_edittextview)).setText("");
		back(editor);
		assertEquals("相册名字不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		((EditText) editor.findViewById(R.id.name_edittextview)).setText("海边");
		back(editor);
		assertTrue(editor.isFinishing());
		// Still two albums: the edit replaced the album at index 0 rather than adding one.
		assertEquals(2, PlaylistManager.getItems().size());
		assertEquals("海边", ((AlbumInfoModel) PlaylistManager.getItems().get(0)).getAlbumName());
	}

	@Test
	public void tappedPhotoIsCroppedOrPreviewedAndRemoved() throws Exception {
		AddPhotoActivity editor = open(2, R.id.add_photo);
		ArrayList<String> photos = photos(2);
		tile(editor, 0).performClick();
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, files(photos));
		// The tiles' tags are set asynchronously after the picker result, so tile 0 is tapped only
		// once it has one.
		HostSetup.settle(() -> tile(editor, 0).getTag() != null);

		// Robolectric does not check activities by default, so the CROP intent is started, with
		// aspectX 1024 and an output Uri.
		tile(editor, 0).performClick();
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(1024, crop.getIntExtra("aspectX", 0));
		Uri output = crop.getParcelableExtra("output");
		// The crop result carries no data; the editor swaps the photo's path for the path of the
		// output Uri it chose.
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(output.getPath(), editor.photoModel.getAlbumPhoto().get(0));

		// with no crop app the photo is shown full screen
		shadowOf(editor.getApplication()).checkActivities(true);
		HostSetup.settle(() -> tile(editor, 1).getTag() != null);
		tile(editor, 1).performClick();
		ImageView preview = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageview);
		// 64 is the width photos() wrote, so the preview holds the decoded file at its own size.
		assertEquals(64, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

		// Removing the first tile moves p1 to index 0 and leaves one photo tile plus the "+" tile.
		editor.photoLayout.getChildAt(0).findViewById(R.id.imageview_remove).performClick();
		assertEquals(1, editor.photoModel.getAlbumPhoto().size());
		assertEquals(photos.get(1), editor.photoModel.getAlbumPhoto().get(0));
		assertEquals(2, editor.photoLayout.getChildCount());
	}

	@Test
	public void musicPreviewPlaysPausesSeeksAndShowsTheTime() {
		AddPhotoActivity editor = open(2, R.id.add_photo);
		View play = editor.findViewById(R.id.player_button);
		play.performClick();
		assertTrue(VideoPlayer.isPlaying());
		// The time text is refreshed by posted updates; 2.6 s of looper time makes it read two
		// whole seconds of 00:10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		assertEquals("00:02/00:10", text(editor, R.id.time_view));
		assertEquals(R.drawable.guide_paus_a, shadowOf(play.getBackground()).getCreatedFromResId());

		SeekBar bar = (SeekBar) editor.findViewById(R.id.seekbar_view);
		// 500 on the bar is halfway, so after the next refresh the time reads 00:05 of 00:10.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("00:05/00:10", text(editor, R.id.time_view));

		// A second click on the same button pauses and swaps the background back to the play
		// image.
		play.performClick();
		assertFalse(VideoPlayer.isPlaying());
		assertEquals(R.drawable.guide_play_a, shadowOf(play.getBackground()).getCreatedFromResId());
	}

	@Test
	public void musicPreviewPlaysOnAPlayerThatRefusesCallsInTheWrongState() {
		// as a device's player does; Robolectric's does so when told to emulate it
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		try {
			AddPhotoActivity editor = open(2, R.id.add_photo);
			// the template's music, opened as the editor opens it, reports success
			assertTrue(VideoPlayer.play(EmptyPlaylist.findById(editor.photoModel.getTemplateId())
					.getTemplateBgmPath(), editor));
			shadowOf(Looper.getMainLooper()).idle();
			// Checked after idling, so anything play() posted to the main looper has run.
			assertTrue(VideoPlayer.isPrepared());
			editor.findViewById(R.id.player_button).performClick();
			assertTrue(VideoPlayer.isPlaying());
		} finally {
			// Cleared in finally because the property is JVM-wide and later tests would otherwise
			// run against the strict player.
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void deleteOrBackOnANewAlbumAsksBeforeLeaving() {
		AddPhotoActivity editor = open(2, R.id.add_photo);
		// Kept to show that cancelling leaves the editor's template unchanged.
		int template = editor.photoModel.getTemplateId();
		editor.findViewById(R.id.delete_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定放弃编辑吗？",
				((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		dialog.getWindow().findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());
		assertEquals(template, editor.photoModel.getTemplateId());

		// On a new album back asks a different question, whether to leave without saving.
		back(editor);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("还未保存，确定退出吗？",
				((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		dialog.getWindow().findViewById(R.id.cancel).performClick();
		editor.findViewById(R.id.delete_button).performClick();
		// Confirming the delete dialog finishes the editor without adding an album: only the two
		// samples remain.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ok).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(2, PlaylistManager.getItems().size());
	}

	@Test
	public void refreshLoopStopsWhenTheScreenIsDestroyed() {
		// Built without an intent, since only the lifecycle matters here.
		ActivityController<AddPhotoActivity> editor = Robolectric.buildActivity(AddPhotoActivity.class).setup();
		editor.pause().stop().destroy();
		// A second of looper time would run any refresh runnable still reposting itself after
		// destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// a posted runnable is a message with what 0
		assertFalse(editor.get().handler.hasMessages(0));
	}
}
