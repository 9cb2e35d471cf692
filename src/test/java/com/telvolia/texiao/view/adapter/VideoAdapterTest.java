/*
 * Tests the videos tab. setUp copies a stub mp4 into the media directory and hands its path to the
 * activity's video adapter, which adds one VideoModel to PlaylistTwo. Tapping a row plays it
 * inline through the shared SurfacePlayer on the row's surface. Upload goes through a confirm
 * AlertDialog, then a progress AlertDialog, then a background upload that sets the share link and
 * video state. After that the row's button changes label and is disabled, until a later poll turns
 * it into a share button. Deleting an uploaded video happens online and keeps the local file,
 * while deleting a local-only video removes the file.
 */
package com.telvolia.texiao.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.VideoModel;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.playlist.YoukuClient;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.playphoto.playback.SurfacePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The videos list of the main screen: inline and full-screen play, upload, review, share, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
	private MyActivity activity;
	private File file;
	private VideoModel video;

	@Before
	public void setUp() throws Exception {
		HostSetup.prepare();
		activity = HostSetup.startMain();
		file = new File(MediaStorage.getMymsDirectory(), "clip.mp4");
		Files.copy(Paths.get("stubs/download/media/clip.mp4"), file.toPath());
		activity.getVideoAdapter().addVideo(file.getPath());
		video = (VideoModel) PlaylistTwo.getItems().get(0);
	}

	private View row() {
		// The view is bound with no parent, and a fresh view is made on each call, so it reflects
		// the model's current state.
		return activity.getVideoAdapter().getView(0, null, null);
	}

	/**
	 * The tap opens an AlertDialog, which the helper returns.
	 */
	private static AlertDialog tap(View view, int id) {
		view.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void playsInlineAndFullScreen() {
		View row = row();
		row.findViewById(R.id.itemlyout).performClick();
		SurfaceView surface = (SurfaceView) row.findViewById(R.id.surfaceview);
		assertEquals(View.VISIBLE, surface.getVisibility());
		// Inline play hands the row's own surface holder to the shared player.
		assertSame(surface.getHolder(), SurfacePlayer.getHolder());
		// Playback starts asynchronously, so the test waits for isPlaying.
		HostSetup.settle(SurfacePlayer::isPlaying);

		row.findViewById(R.id.screenquanping_play).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Full screen hands the file to an outside viewer as a video/mp4 view intent.
		assertEquals("video/mp4", intent.getType());
		assertEquals(file.getPath(), intent.getData().getPath());
	}

	@Test
	public void playsInlineOnAPlayerThatRefusesCallsInTheWrongState() {
		// as a device's player does; Robolectric's does so when told to emulate it
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		// Every data source the player opens is recorded here.
		List<DataSource> opened = HostSetup.openedSources();
		try {
			row().findViewById(R.id.itemlyout).performClick();
			HostSetup.settle(SurfacePlayer::isPlaying);
			// opened once: its prepare succeeds, so no second player is made for it
			assertEquals(1, opened.size());
		} finally {
			// Cleared in finally, so later tests get the default player behaviour even when an
			// assertion fails.
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void scrollingThePlayingRowAwayStopsIt() {
		row().findViewById(R.id.itemlyout).performClick();
		HostSetup.settle(SurfacePlayer::isPlaying);
		ListView list = HostSetup.showTab(activity, 1);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// With the first visible item at 0, the playing row 0 is still on screen and keeps
		// playing.
		scroll.onScroll(list, 0, 1, 1);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(SurfacePlayer.isPlaying());
		// First visible item 1 means row 0 has scrolled out of view, so playback stops.
		scroll.onScroll(list, 1, 1, 2);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse(SurfacePlayer.isPlaying());
	}

	@Test
	public void deletesTheLocalFile() {
		AlertDialog dialog = tap(row(), R.id.delete_photo_view);
		assertEquals("确定删除吗？", ((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		// A video that was never uploaded gets a plain confirm. delete_local removes both the
		// entry and the file.
		dialog.getWindow().findViewById(R.id.delete_local).performClick();
		assertEquals(0, PlaylistTwo.getItems().size());
		assertFalse(file.exists());
	}

	@Test
	public void uploadsThenSharesOnceReviewedThenDeletesOnline() throws Exception {
		tap(row(), R.id.save_video_view).getWindow().findViewById(R.id.ok).performClick();
		// Once the confirm's ok runs, the latest AlertDialog is the upload's progress dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		HostSetup.settle(() -> !progress.isShowing());
		assertEquals("完成", ((TextView) progress.getWindow().findViewById(R.id.progress_context)).getText().toString());
		// The upload sets the share link to "encoding" and sets a video state.
		assertEquals("encoding", video.getShareLink());
		assertNotNull(video.getVideoState());
		Button state = (Button) row().findViewById(R.id.save_video_view);
		assertEquals("审核中", state.getText().toString());
		assertFalse(state.isEnabled());

		// the review runs at most every two minutes: let them pass
		Field last = YoukuClient.class.getDeclaredField("lastRequestTime");
		// lastRequestTime is private and static, so it is set through reflection with a null
		// target.
		last.setAccessible(true);
		last.setLong(null, 0);
		activity.getVideoAdapter().setItems(PlaylistTwo.getItems());
		HostSetup.settle(() -> "normal".equals(video.getShareLink()));
		state = (Button) row().findViewById(R.id.save_video_view);
		assertEquals("分享", state.getText().toString());
		state.performClick();
		// Once shared, tapping share opens no new AlertDialog, so the latest one is still the
		// progress dialog.
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());

		AlertDialog delete = tap(row(), R.id.delete_photo_view);
		// For an uploaded video, ok deletes it online and removes the entry, but the local file
		// stays.
		assertEquals("此操作会删除已上传到优酷的视频，确定删除吗？",
				((TextView) delete.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		delete.getWindow().findViewById(R.id.ok).performClick();
		HostSetup.settle(() -> PlaylistTwo.getItems().isEmpty());
		assertTrue(file.exists());
	}

	@Test
	public void backDuringUploadAsksBeforeCancelling() {
		tap(row(), R.id.save_video_view).getWindow().findViewById(R.id.ok).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// Back on the progress dialog does not close it. It opens a confirm instead.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消上传视频吗？", ((TextView) confirm.getWindow().findViewById(R.id.tishi_text)).getText().toString());
		assertTrue(progress.isShowing());
		// the upload that goes on closes both when it ends
		HostSetup.settle(() -> !progress.isShowing());
		assertFalse(confirm.isShowing());
	}

	@Test
	public void failedUploadOrDeleteLeavesTheVideo() {
		// With the file gone, the upload fails: a toast is shown, the state stays null and the
		// button keeps its upload label.
		file.delete();
		tap(row(), R.id.save_video_view).getWindow().findViewById(R.id.ok).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		HostSetup.settle(() -> !progress.isShowing());
		assertEquals("十分抱歉,视频上传有误,请重新上传！", ShadowToast.getTextOfLatestToast());
		assertNull(video.getVideoState());
		assertEquals("上传", ((Button) row().findViewById(R.id.save_video_view)).getText().toString());

		// an id the video host does not know
		video.setVideoState("gone");
		AlertDialog delete = tap(row(), R.id.delete_photo_view);
		// With the unknown id the delete fails, shows a toast and keeps the entry.
		delete.getWindow().findViewById(R.id.ok).performClick();
		HostSetup.settle(() -> !delete.isShowing());
		assertEquals("删除出现错误！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PlaylistTwo.getItems().size());
	}
}
