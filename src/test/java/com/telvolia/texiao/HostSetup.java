package com.telvolia.texiao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.YoukuClient;
import com.telvolia.texiao.activity.quote.SubtitleDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Plays the host's part for a test or the start: the stand-in server, the URL settings pointed
 * at it, this run's storage with its camera folder, the manifest's permissions and media info for the players.
 */
public class HostSetup {

	/**
	 * Sets the static URLs and the storage root that the app classes read, so it must run before
	 * they make requests or build paths.
	 */
	public static void prepare() {
		// the native graphics runtime sets itself up on its first decode: on a worker thread, as
		// when the app's threads decode their first bitmaps at once, that now and then aborts or hangs the JVM
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 1x1 PNG round trip on the calling thread makes that first decode happen here.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		String base = StandInServer.start();
		// All three URLs point at the server started above, each under its own path.
		MediaStorage.DOWNLOAD_BASE_URL = base + "/download/";
		YoukuClient.API_BASE = base;
		SubtitleDialog.TRANSLATE_URL = base + "/translate";
		MediaStorage.externalRoot = Environment.getExternalStorageDirectory().getPath();
		// a device's storage has its camera folder
		new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
		Application application = RuntimeEnvironment.getApplication();
		try {
			// Grants every permission the manifest requests, so permission checks pass as on a
			// device where the user allowed them.
			shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
					application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Every opened medium reports a duration of 10000 ms and a preparation delay of 0. The
		// editor's 00:10 total comes from this.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// the media's picture size, which the shadow player has no setter for
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// These names must match the shadow player's own fields, or setField cannot set them.
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 480);
		});
	}

	/** The media the players open from now on, each time one is opened. */
	public static List<DataSource> openedSources() {
		// Replaces the provider set by prepare, still with 10 s media, and adds each source to the
		// returned list as it is opened.
		List<DataSource> opened = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			opened.add(source);
			return new ShadowMediaPlayer.MediaInfo(10000, 0);
		});
		return opened;
	}

	/**
	 * Runs the main looper, letting time and the background threads go on, until done holds
	 * (at most 10 s).
	 */
	public static void settle(BooleanSupplier done) {
		// Runs 100 rounds of 100 ms looper time plus 100 ms of real sleep, about 10 s of each,
		// before giving up.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// Real time for the background threads, which the looper's clock does not move.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One last idle runs what the final round posted, before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Starts the main screen and waits until its lists are loaded.
	 */
	public static MyActivity startMain() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		settle(() -> activity.loaded);
		return activity;
	}

	/**
	 * Shows the main screen's tab (0 albums, 1 videos, 2 pictures, 3 templates, 4 recommended)
	 * and returns its list.
	 */
	public static ListView showTab(MyActivity activity, int tab) {
		// The same index picks the button from TAB_IDS and the page from pages, so both must be in
		// the same order.
		activity.findViewById(MyActivity.TAB_IDS[tab]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = activity.pages.get(tab);
		return (ListView) page.findViewById(R.id.list_view_id);
	}
}
