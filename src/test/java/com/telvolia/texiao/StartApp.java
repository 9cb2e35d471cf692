/*
 * Smoke run that starts the launcher activity named by the package manager's launch intent, waits
 * through HostSetup.settle until the activity reports loaded and PlaylistFive holds items, then
 * clicks each tab in MyActivity.TAB_IDS and saves a PNG of the decor view per tab. After each tab
 * click the main looper is advanced in 200 ms steps alongside real sleeps, so both posted UI work
 * and background threads can progress before the screenshot.
 */
package com.telvolia.texiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvolia.playlist.PlaylistFive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity the way its host does, lets it load and
 * writes a screenshot of each tab to target/tab-N.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HostSetup.prepare();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the launch intent's component rather than being named here, and the
		// cast fails unless that class is MyActivity.
		MyActivity activity = (MyActivity) Robolectric.buildActivity(Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		HostSetup.settle(() -> activity.loaded && PlaylistFive.getItems().size() > 0);
		for (int tab = 0; tab < MyActivity.TAB_IDS.length; tab++) {
			activity.findViewById(MyActivity.TAB_IDS[tab]).performClick();
			for (int i = 0; i < 5; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(200);
			}
			View screen = activity.getWindow().getDecorView();
			// createBitmap throws on a zero width or height, so this relies on setup() having laid
			// out the decor view.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/tab-" + tab + ".png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
