/*
 * Robolectric tests for PlayerEditPhotoActivity, the album playback screen. open() prepares the
 * host, records every DataSource the shadow MediaPlayer is asked for (each reported as 20 s long),
 * changes a sample album's template, music and photos, taps its row on tab 0 and builds the
 * activity from the captured intent. It then waits for the static AudioPlayer's player to exist
 * and calls the renderer's surface callbacks itself, and play() keeps drawing frames until
 * AudioPlayer reports playing. Tests read renderer and player state through ReflectionHelpers and
 * static accessors, and close() destroys the activity if a test has not, so players are released
 * before the next test.
 */
package com.telvolia.texiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.PlayPhotoRenderer;
import com.telvolia.texiao.glview.playphoto.PlayePhotoGLSurfaceView;
import com.telvolia.texiao.glview.playphoto.playback.AudioPlayer;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;
import com.telvolia.texiao.glview.playphoto.playback.TexturePlayer;
import com.telvolia.texiao.template.OrderHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Album playback, opened from an album row of the main screen. Robolectric gives the GL view no
 * surface, so the tests play the GL thread's part and call the renderer themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEditPhotoActivityTest {
	private ActivityController<PlayerEditPhotoActivity> controller;
	private PlayerEditPhotoActivity activity;
	private PlayPhotoRenderer renderer;
	/**
	 * Every data source the shadow players open, in order; tests compare it to see which media
	 * were opened and how often.
	 */
	private final List<DataSource> dataSources = new ArrayList<DataSource>();

	/**
	 * Gives a sample album of the main screen the template, music and three photos, opens it from
	 * its row as the main screen does, and waits until its photos are decoded and its players made.
	 */
	private AlbumInfoModel open(int index, int templateId, String music) throws Exception {
		HostSetup.prepare();
		// Logs each source and reports it as 20000 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			dataSources.add(dataSource);
			return new ShadowMediaPlayer.MediaInfo(20000, 0);
		});
		MyActivity main = HostSetup.startMain();
		AlbumInfoModel album = (AlbumInfoModel) PlaylistManager.getItems().get(index);
		album.setTemplateId(templateId);
		album.setBgMusic(music);
		album.setAlbumPhoto(Arrays.asList(photo("a.png"), photo("b.png"), photo("c.png")));
		ListView list = HostSetup.showTab(main, 0);
		// getView with no recycled view gives a bound row whose button_imageview opens playback.
		list.getAdapter().getView(index, null, list).findViewById(R.id.button_imageview).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();

		controller = Robolectric.buildActivity(PlayerEditPhotoActivity.class, intent).setup();
		activity = controller.get();
		renderer = activity.getGlView().getRenderer();
		// The activity creates AudioPlayer's static player asynchronously; the surface callbacks
		// follow only once it exists.
		HostSetup.settle(() -> ReflectionHelpers.getStaticField(AudioPlayer.class, "player") != null);
		// Calls the surface callbacks directly, with null GL arguments and a 480x480 size, in the
		// order a GL thread would.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 480);
		return album;
	}

	private static String photo(String name) throws Exception {
		File file = new File(MediaStorage.getMymsDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private Bitmap[] pendingPhotos() {
		// Reads the bitmaps the renderer holds for upload through its private pendingBitmaps
		// field.
		return ReflectionHelpers.getField(renderer, "pendingBitmaps");
	}

	/**
	 * Draws frames, as the GL thread does, until the music plays.
	 */
	private void play() {
		// settle repeats the lambda, so drawing one frame and checking the music alternate until
		// it plays.
		HostSetup.settle(() -> {
			renderer.onDrawFrame(null);
			return AudioPlayer.isPlaying();
		});
	}

	private String timeText() {
		// Draws once and idles so the main-thread time text reflects the latest frame.
		renderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(R.id.time_view)).getText().toString();
	}

	private void touch(int action, float x) {
		// y stays at 100; only x varies, as the drags and taps here are horizontal.
		activity.getGlView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@After
	public void close() {
		// A test may already have destroyed the activity; it is destroyed only once.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void openingAnAlbumHandsItsPhotosToTheRendererAndRunsItsTimeline() throws Exception {
		// Makes file descriptors show up as their start offset, so the bundled asset can be
		// matched by its offset in the asset file.
		DataSource.setFileDescriptorTransform((fd, offset) -> "fd at " + offset);
		open(1, 6, null);
		Bitmap[] photos = pendingPhotos();
		// template 6 shows its first and its last photo before the three
		assertEquals(5, photos.length);
		// The layout is a, c, a, b, c: index 0 is the same bitmap as the first photo at index 2,
		// and index 1 the same as the last at index 4.
		assertSame(photos[2], photos[0]);
		assertSame(photos[4], photos[1]);
		// 64 is the width photo() wrote.
		assertEquals(64, photos[3].getWidth());
		// a new GL context shows the template's cover in its six photo places until the
		// photos are uploaded
		Bitmap[] covers = OrderHelper.getLoadedBitmaps();
		assertEquals(6, covers.length);

		play();
		// Once playback starts the covers are released: the static set is cleared and its bitmaps
		// recycled.
		assertNull(OrderHelper.getLoadedBitmaps());
		assertTrue(covers[0].isRecycled());
		// the album has no music of its own: the template's, a bundled asset, plays
		assertTrue(dataSources.contains(DataSource.toDataSource(
				"fd at " + activity.getAssets().openFd("Jazz all night.mp3").getStartOffset())));

		// The timeline advances with real time, so a real one-second sleep puts it between 1 and 9
		// s of 11.
		Thread.sleep(1000);
		assertTrue(timeText().matches("00:0[1-9]/00:11"));
		// The bar runs 0..1000, and 1 s of 11 is about 91, hence at least 90.
		assertTrue(((SeekBar) activity.findViewById(R.id.seekbar_view)).getProgress() >= 90);
	}

	@Test
	public void aVideoTemplateFollowsItsBackgroundVideoAndTheAlbumsOwnMusic() throws Exception {
		File music = new File(MediaStorage.getMusicPath(), "music.mp3");
		Files.write(music.toPath(), new byte[] { 1 });
		open(0, 18, music.getPath());
		// no intro frames for other templates
		assertEquals(3, pendingPhotos().length);
		play();
		assertTrue(TexturePlayer.isPlaying());
		// Exactly two sources, in order: the template's first background video, then the album's
		// own music; the template's music is not opened.
		assertEquals(Arrays.asList(DataSource.toDataSource(EmptyPlaylist.findById(18).getTemplateBackgrounds().get(0)),
				DataSource.toDataSource(music.getPath())), dataSources);

		// Idling 2 s advances the shadow video player, which this template's timeline follows, so
		// the time reads 2 or 3 s of 1:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(timeText().matches("00:0[2-3]/01:05"));
	}

	@Test
	public void theVideoAndTheMusicArePreparedOnceOnPlayersThatRefuseCallsInTheWrongState() throws Exception {
		// as a device's players do; Robolectric's do so when told to emulate it
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		try {
			File music = new File(MediaStorage.getMusicPath(), "music.mp3");
			music.getParentFile().mkdirs();
			Files.write(music.toPath(), new byte[] { 1 });
			open(0, 18, music.getPath());
			play();
			assertTrue(TexturePlayer.isPlaying());
			assertTrue(TexturePlayer.isPrepared());
			// each is opened once: its prepare succeeds, so no second player is made for it
			assertEquals(Arrays.asList(DataSource.toDataSource(EmptyPlaylist.findById(18).getTemplateBackgrounds().get(0)),
					DataSource.toDataSource(music.getPath())), dataSources);
		} finally {
			// Cleared in finally because the property is JVM-wide and later tests would otherwise
			// run against strict players.
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void playPauseSeekDragAndTapControlThePlayback() throws Exception {
		open(1, 6, null);
		play();
		ImageView button = (ImageView) activity.findViewById(R.id.player_button);
		button.performClick();
		assertFalse(PlaybackController.isPlaying());
		assertFalse(AudioPlayer.isPlaying());
		assertEquals(R.drawable.guide_play_a, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertTrue(PlaybackController.isPlaying());
		assertEquals(R.drawable.guide_paus_a, shadowOf(button.getBackground()).getCreatedFromResId());

		// the bar's 0..1000 covers the template's 11 s
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar_view);
		// 500 of 1000 is half of 11000 ms, so 5500.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		assertEquals(5500, PlaybackController.getPosition());

		// each step of a drag seeks 50 ms
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 120);
		touch(MotionEvent.ACTION_MOVE, 140);
		touch(MotionEvent.ACTION_UP, 140);
		// Two 20-px moves right add 2 × 50 = 100 ms, giving 5600; the up adds nothing, and the
		// later move left takes 50 off, giving 5550.
		assertEquals(5600, PlaybackController.getPosition());
		touch(MotionEvent.ACTION_DOWN, 140);
		touch(MotionEvent.ACTION_MOVE, 130);
		assertEquals(5550, PlaybackController.getPosition());

		// a tap slides the controls away, the next brings them back
		View top = activity.findViewById(R.id.top_layout);
		View panel = activity.findViewById(R.id.button_layout);
		// A down and up at the same x counts as a tap; 400 ms lets the slide-out finish.
		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_UP, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.INVISIBLE, top.getVisibility());
		assertEquals(View.INVISIBLE, panel.getVisibility());
		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_UP, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		// No animation stays attached once the controls are back.
		assertNull(top.getAnimation());
	}

	@Test
	public void aChosenFilterGoesIntoTheAlbumIsLoadedOnTheGlThreadAndIsSaved() throws Exception {
		AlbumInfoModel album = open(1, 6, null);
		LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.layout_view);
		// 13 buttons, with the no-filter button at index 0.
		assertEquals(13, buttons.getChildCount());
		// the album had no filter yet: "none" is marked
		assertEquals(Color.RED, ((Button) buttons.getChildAt(0)).getCurrentTextColor());

		buttons.getChildAt(2).performClick();
		assertEquals("BlueMid", album.getCurveFilter());
		assertEquals(Color.RED, ((Button) buttons.getChildAt(2)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((Button) buttons.getChildAt(0)).getCurrentTextColor());

		// The LUT texture keeps id 0 until a frame is drawn: the click only records the filter,
		// and the upload happens in the draw call.
		Object filter = ReflectionHelpers.getField(renderer, "lutTexture");
		assertEquals(0, (int) ReflectionHelpers.getField(filter, "textureId"));
		renderer.onDrawFrame(null);
		assertNotEquals(0, (int) ReflectionHelpers.getField(filter, "textureId"));

		// leaving the screen saves the album list
		controller.pause().stop().destroy();
		File saved = new File(MediaStorage.getEditPhotoListPath());
		// The list file is written asynchronously, so poll until it contains the filter name.
		HostSetup.settle(() -> {
			try {
				return new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("BlueMid");
			} catch (Exception e) {
				return false;
			}
		});
		// Reloading the playlist then shows the filter on album 1.
		PlaylistManager.reload(false);
		assertEquals("BlueMid", ((AlbumInfoModel) PlaylistManager.getItems().get(1)).getCurveFilter());
	}

	@Test
	public void backClosesTheScreenAndReleasesThePlayers() throws Exception {
		open(1, 6, null);
		play();
		PlayePhotoGLSurfaceView view = activity.getGlView();
		// onBackPressed only finishes the activity; the players are checked after the controller
		// has run it through destroy.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertFalse(AudioPlayer.isPlaying());
		assertNull(PlaybackController.getActivity());
		// The renderer drops its pending bitmaps on the way out.
		assertNull(ReflectionHelpers.getField(view.getRenderer(), "pendingBitmaps"));
	}
}
