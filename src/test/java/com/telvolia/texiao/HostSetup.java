package com.telvolia.texiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.YoukuClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.StandInServer;

/**
 * Plays the host's part for a test or the start: the stand-in server, the URL settings pointed
 * at it, the manifest's permissions and media info for the players.
 */
public class HostSetup {

	public static void prepare() {
		String base = StandInServer.start();
		MediaStorage.DOWNLOAD_BASE_URL = base + "/download/";
		YoukuClient.API_BASE = base;
		Application application = RuntimeEnvironment.getApplication();
		try {
			shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
					application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}
}
