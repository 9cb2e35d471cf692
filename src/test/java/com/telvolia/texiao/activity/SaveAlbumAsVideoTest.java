package com.telvolia.texiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.VideoModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.newsave.PlaybackState;
import com.telvolia.texiao.glview.newsave.VideoPlayerHelper;
import com.telvolia.texiao.glview.savephoto.SavePhotoRenderer;
import com.telvolia.texiao.glview.savephoto.player.PlaybackController;
import com.zl.nuitest.media.YuvConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Saving an album as a video, through the screens that the albums list's resolution dialog
 * starts: the compatibility screen (frames read back and pushed with the music into the native
 * recorder) and the fast one (frames drawn into a video encoder's input surface).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveAlbumAsVideoTest {
	private MyActivity main;
	private AlbumInfoModel album;

	@Before
	public void setUp() throws Exception {
		HostSetup.prepare();
		main = HostSetup.startMain();
		// the first sample album has the timer-driven template 2; two photos and a short music file
		album = (AlbumInfoModel) PlaylistManager.getItems().get(0);
		List<String> photos = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			File photo = new File(MediaStorage.externalRoot, "photo" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			photos.add(photo.getPath());
		}
		album.setAlbumPhoto(photos);
		album.setBgMusic(new File("stubs/download/tiehuazhazhi/tiehuazhazhi.bgm").getAbsolutePath());
	}

	/** Chooses 320 in the album's resolution dialog, in compatibility mode or not. */
	private Intent chooseResolution(boolean compatible) {
		ListView list = HostSetup.showTab(main, 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.save_video_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (compatible) {
			// Compatibility mode has to be chosen before the resolution, because choosing the
			// resolution starts the save screen.
			dialog.findViewById(R.id.tonyonmoshi).performClick();
		}
		dialog.findViewById(R.id.video_320_view).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Resolving the intent checks which save screen it targets, whatever form the intent names
		// it in.
		assertEquals(compatible ? SavePhotoToVideoActivity.class.getName() : MyRecordFBOActivity.class.getName(),
				main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return intent;
	}

	private ActivityController<SavePhotoToVideoActivity> startCompatible(int durationMs) {
		// Template 2 is shortened so an export lasts durationMs: 2500 in the first test, 500 in
		// the back test.
		EmptyPlaylist.findById(2).setTemplateDuration(durationMs);
		ActivityController<SavePhotoToVideoActivity> controller = Robolectric.buildActivity(
				SavePhotoToVideoActivity.class, chooseResolution(true)).setup();
		// Robolectric gives the GL view no surface: the test plays its GL thread
		SavePhotoRenderer renderer = renderer(controller.get());
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 320, 320);
		// the photos are loaded and the export started
		HostSetup.settle(PlaybackController::isPlaying);
		return controller;
	}

	private static SavePhotoRenderer renderer(SavePhotoToVideoActivity activity) {
		return ReflectionHelpers.getField(activity.glView, "renderer");
	}

	/**
	 * Counts only threads started after the `before` snapshot, so threads left over from earlier
	 * tests do not count.
	 */
	private static boolean exportRunning(Set<Thread> before) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getClass().getSimpleName();
			if (!before.contains(thread) && (name.equals("VideoEncodeThread") || name.equals("AudioFeedThread"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void compatibleModeWritesTheFramesAndMusicAndListsTheVideo() throws Exception {
		// a video of that name exists already, so the next number is taken
		File dcim = new File(MediaStorage.externalRoot, "DCIM");
		// One byte is enough, since only the name being taken matters.
		try (FileOutputStream out = new FileOutputStream(new File(dcim, album.getAlbumName() + ".mp4"))) {
			out.write(1);
		}
		ActivityController<SavePhotoToVideoActivity> controller = startCompatible(2500);
		SavePhotoToVideoActivity activity = controller.get();
		SavePhotoRenderer renderer = renderer(activity);
		int frames = 0;
		while (PlaybackController.isPlaying()) {
			renderer.onDrawFrame(null);
			frames++;
			// frames at the template's pace, so that the music keeps up with them
			Thread.sleep(50);
			// 2500 ms at 50 ms a frame is 50 frames. At frame 25 the bar is at least 400 of 1000,
			// and the text is progress / 10, e.g. "40%".
			if (frames == 25) {
				HostSetup.settle(() -> activity.progressBar.getProgress() >= 400);
				assertEquals(activity.progressBar.getProgress() / 10 + "%", activity.progressText.getText().toString());
			}
		}
		// the next frame sees the end and lets the recorder finish
		renderer.onDrawFrame(null);
		// The screen finishes off this thread, so settle waits for it.
		HostSetup.settle(activity::isFinishing);

		VideoModel video = (VideoModel) PlaylistTwo.getItems().get(0);
		// The plain name is taken, so the suffix 1 is added.
		assertEquals(album.getAlbumName() + "1", video.getVideoName());
		assertEquals(new File(dcim, album.getAlbumName() + "1.mp4").getPath(), video.getVideoPath());
		// every frame as 320x320 YUV 4:2:0, then the music's samples
		long frameBytes = 320 * 320 * 3 / 2;
		long length = new File(video.getVideoPath()).length();
		// The file holds at least frames - 1 whole frames. It is not a whole number of frames,
		// because the music's samples follow.
		assertTrue(length > (frames - 1) * frameBytes && length % frameBytes != 0);
		assertEquals("相册“" + album.getAlbumName() + "”已成功生成视频到DCIM目录！", ShadowToast.getTextOfLatestToast());
		controller.destroy();
	}

	@Test
	public void backWaitsWhileGeneratingThenTheConfirmedExitReleasesTheExport() {
		// Threads alive before the export starts, so exportRunning sees only the ones it starts.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<SavePhotoToVideoActivity> controller = startCompatible(500);
		SavePhotoToVideoActivity activity = controller.get();
		renderer(activity).onDrawFrame(null);
		// The latest dialog before back is pressed. Back while frames are still coming must show
		// only a toast, not a new dialog.
		Dialog resolutionDialog = ShadowDialog.getLatestDialog();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("视频正在生成，请稍后...", ShadowToast.getTextOfLatestToast());
		assertSame(resolutionDialog, ShadowDialog.getLatestDialog());

		// Once the timeline has ended the export is still finishing, so back now asks for
		// confirmation.
		while (PlaybackController.isPlaying()) {
			renderer(activity).onDrawFrame(null);
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("视频正在生成，现在退出视频会不完整，确定退出吗？",
				((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		dialog.getWindow().findViewById(R.id.ok).performClick();
		assertTrue(activity.isFinishing());
		controller.destroy();
		// The confirmed exit and destroy must end both the encode and the audio feed threads.
		HostSetup.settle(() -> !exportRunning(before));
	}

	@Test
	public void compatibleModeRecordsAVideoTemplateInSquareFramesAndHasTheVideoScanned() throws Exception {
		// the players refuse calls in the wrong state, as a device's do; Robolectric's do so
		// when told to emulate it
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		// Collects the sources opened from here on, to count how often the video is opened.
		List<DataSource> opened = HostSetup.openedSources();
		try {
			// template 18 plays its background video (10 s here) in a picture of 9:16 of the width,
			// letterboxed into square frames
			album.setTemplateId(18);
			ActivityController<SavePhotoToVideoActivity> controller = Robolectric.buildActivity(
					SavePhotoToVideoActivity.class, chooseResolution(true)).setup();
			SavePhotoToVideoActivity activity = controller.get();
			SavePhotoRenderer renderer = renderer(activity);
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 320, 320);
			HostSetup.settle(PlaybackController::isPlaying);
			// Ten frames are drawn before the video's 10 s pass on the looper. The frame after
			// that sees the end.
			int frames = 10;
			for (int i = 0; i < frames; i++) {
				renderer.onDrawFrame(null);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			renderer.onDrawFrame(null);
			HostSetup.settle(activity::isFinishing);
			// the video is opened once: its prepare succeeds, so no second player is made for it
			assertEquals(1, opened.size());

			// every frame as a whole 320x320 YUV 4:2:0 square, then a little of the music
			String path = ((VideoModel) PlaylistTwo.getItems().get(0)).getVideoPath();
			long frameBytes = 320 * 320 * 3 / 2;
			long length = new File(path).length();
			// 10 frames of 153 600 bytes: the length lies between 9 × 153 600 = 1 382 400 and 11 ×
			// 153 600 = 1 689 600.
			assertTrue(length > (frames - 1) * frameBytes && length < (frames + 1) * frameBytes);
			// the media scanner is asked to add the video to the gallery
			Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(new File(path), new File(scan.getData().getPath()));
			controller.destroy();
		} finally {
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void fastModePlaysAVideoTemplatesVideoOnAPlayerThatRefusesCallsInTheWrongState() {
		// as a device's player does; Robolectric's does so when told to emulate it
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		List<DataSource> opened = HostSetup.openedSources();
		try {
			album.setTemplateId(18);
			ActivityController<MyRecordFBOActivity> controller = Robolectric.buildActivity(
					MyRecordFBOActivity.class, chooseResolution(false)).setup();
			HostSetup.settle(VideoPlayerHelper::isPlaying);
			assertTrue(PlaybackState.isReady());
			// opened once: its prepare succeeds, so no second player is made for it
			assertEquals(1, opened.size());
			controller.destroy();
		} finally {
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void fastModeRecordsAddsTheAlbumsMusicAndListsTheVideo() throws Exception {
		// Robolectric's encoder gives no input surface: the test plays the encoder's part and
		// hands it a real recording as its one output buffer, a short clip twice (isoparser gives
		// a track shorter than two seconds no chunks)
		Track clip = MovieCreator.build("stubs/download/media/clip.mp4").getTracks().get(0);
		Movie twice = new Movie();
		twice.addTrack(new AppendTrack(clip, clip));
		ByteArrayOutputStream recording = new ByteArrayOutputStream();
		new DefaultMp4Builder().build(twice).writeContainer(Channels.newChannel(recording));
		// One-element arrays let the anonymous codec hand values from its thread to the test.
		MediaFormat[] configured = new MediaFormat[1];
		Thread[] renderThread = new Thread[1];
		// 8192-byte buffers each way. The two-clip recording put in below must fit the input
		// buffer.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(8192, 8192,
				new ShadowMediaCodec.CodecConfig.Codec() {
					@Override
					public void process(ByteBuffer in, ByteBuffer out) {
						// Input is copied straight to output, so the recording queued below comes
						// out as the encoder's output.
						out.put(in);
					}

					@Override
					public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
						configured[0] = format;
						// The encoder is configured on the render thread, so that thread's encoder
						// field is read below.
						renderThread[0] = Thread.currentThread();
					}
				}));
		// A 600 ms template, so fast mode's timeline ends soon after the frame is queued.
		EmptyPlaylist.findById(2).setTemplateDuration(600);
		// the album's music is the template's bundled MP3 behind an ID3v2 tag, as music files
		// usually have: 200 bytes (four 7-bit bytes) and a footer (flag 0x10)
		File music = new File(MediaStorage.externalRoot, "tagged.mp3");
		try (FileOutputStream out = new FileOutputStream(music)) {
			out.write(new byte[] {'I', 'D', '3', 4, 0, 0x10, 0, 0, 1, 72});
			out.write(new byte[200]);
			out.write(new byte[] {'3', 'D', 'I', 4, 0, 0x10, 0, 0, 1, 72});
			out.write(Files.readAllBytes(new File("src/main/assets",
					EmptyPlaylist.findById(2).getTemplateBgmPath()).toPath()));
		}
		album.setBgMusic(music.getPath());
		ActivityController<MyRecordFBOActivity> controller = Robolectric.buildActivity(
				MyRecordFBOActivity.class, chooseResolution(false)).setup();
		MyRecordFBOActivity activity = controller.get();
		// recording starts once the photos are loaded: an encoder of the chosen size
		HostSetup.settle(() -> configured[0] != null);
		assertEquals(320, configured[0].getInteger(MediaFormat.KEY_WIDTH));
		MediaCodec encoder = ReflectionHelpers.getField(renderThread[0], "encoder");
		// Waits up to 5 000 000 µs, i.e. 5 s, for an input buffer.
		int index = encoder.dequeueInputBuffer(5000000);
		encoder.getInputBuffer(index).put(recording.toByteArray());
		// The whole recording as one buffer, with presentation time 0 and no flags.
		encoder.queueInputBuffer(index, 0, recording.size(), 0, 0);

		// the timeline is drawn to its end, the music added and the screen closed
		HostSetup.settle(activity::isFinishing);
		assertEquals(1000, ((ProgressBar) activity.findViewById(R.id.seekbar_view)).getProgress());
		assertEquals("100%", ((TextView) activity.findViewById(R.id.progress_context)).getText().toString());
		VideoModel video = (VideoModel) PlaylistTwo.getItems().get(0);
		// No file of that name exists in this test, so no number is added.
		assertEquals(album.getAlbumName(), video.getVideoName());
		assertEquals(new File(MediaStorage.externalRoot, "DCIM/" + album.getAlbumName() + ".mp4").getPath(),
				video.getVideoPath());
		List<String> tracks = new ArrayList<>();
		for (Track track : MovieCreator.build(video.getVideoPath()).getTracks()) {
			tracks.add(track.getHandler());
		}
		// A video track from the encoder output, then a sound track, which shows the tagged MP3
		// was read past its tag.
		assertEquals(Arrays.asList("vide", "soun"), tracks);
		assertEquals("相册“" + album.getAlbumName() + "”已成功生成视频到DCIM目录！", ShadowToast.getTextOfLatestToast());
		controller.destroy();
	}

	/** A frame as read back, bottom row first: rows of the given RGB colours, 4 bytes a pixel. */
	private static byte[] rgbaRows(int width, int... colors) {
		byte[] frame = new byte[width * colors.length * 4];
		for (int i = 0; i < frame.length; i++) {
			// Byte i % 4 of a pixel is red, green or blue through shifts of 16, 8 and 0, and alpha
			// is always 255. The row is i / (width * 4).
			frame[i] = (byte) (i % 4 == 3 ? 255 : colors[i / (width * 4)] >> (16 - 8 * (i % 4)));
		}
		return frame;
	}

	private static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			// Values above 127 wrap to negative bytes, e.g. 235 becomes -21, matching the signed
			// bytes the converter writes.
			result[i] = (byte) values[i];
		}
		return result;
	}

	@Test
	public void readBackFramesTurnIntoYuvRowsOfTheirOwnWidthInsideTheBand() {
		// a wide frame, white read back below black: black luma (16) on top, white (235) below
		byte[] yuv = new byte[4 * 2 * 3 / 2];
		YuvConverter.rotateRgbaToYuv420(yuv, rgbaRows(4, Color.WHITE, Color.BLACK), 4, 2, 0);
		assertArrayEquals(bytes(16, 16, 16, 16, 235, 235, 235, 235, 128, 128, 128, 128), yuv);
		// an odd cut, as template 4's 213 rows in a 320 frame: 3 rows in a 4x4 frame, the extra black row on top
		yuv = new byte[4 * 4 * 3 / 2];
		YuvConverter.rotateRgbaToYuv420(yuv, rgbaRows(4, Color.WHITE, Color.BLACK, Color.WHITE), 4, 4, 1);
		// The row outside the three is left at 0, not at the 16 that black rows get.
		assertArrayEquals(bytes(0, 0, 0, 0, 235, 235, 235, 235, 16, 16, 16, 16, 235, 235, 235, 235),
				Arrays.copyOf(yuv, 16));
	}

	@Test
	public void bitmapsAndFixedSizeFramesTurnIntoNv21() {
		// red: luma 82, then V 240 and U 90 for each 2x2 block, the odd last column a block of its own
		Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// 3x2 gives 6 luma bytes, then two V,U pairs: one for columns 0–1 and one for the odd
		// column 2.
		assertArrayEquals(bytes(82, 82, 82, 82, 82, 82, 240, 90, 240, 90), YuvConverter.bitmapToYuv420(3, 2, bitmap));
		// a red 320x240 frame: each chroma row V, U, V, U ...
		int[] rows = new int[240];
		Arrays.fill(rows, Color.RED);
		// 320 * 240 = 76 800 luma bytes, then 320 * 240 / 2 = 38 400 bytes of interleaved chroma.
		byte[] yuv = new byte[320 * 240 * 3 / 2];
		YuvConverter.rgbaToYuv420(yuv, rgbaRows(320, rows), 320, 240);
		byte[] chroma = new byte[320 * 240 / 2];
		for (int i = 0; i < chroma.length; i++) {
			chroma[i] = (byte) (i % 2 == 0 ? 240 : 90);
		}
		assertArrayEquals(chroma, Arrays.copyOfRange(yuv, 320 * 240, yuv.length));
	}
}
