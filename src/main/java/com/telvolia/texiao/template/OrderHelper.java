package com.telvolia.texiao.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.a.a.image.BitmapUtils;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Points, orders, sign-in day and bought templates, kept in the app's SharedPreferences; the
 * start of the background TemplateLoader; and the bitmaps the GL screens decode and upload.
 */
public class OrderHelper {

	/**
	 * These strings are the stored keys. Renaming one drops the points, orders, sign-in day or
	 * purchases already saved under it.
	 */
	private static final String STORE = "order";
	private static final String KEY_POINTS = "points";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_SIGN_IN_DAY = "sign_in_day";
	/**
	 * The template id is appended to this prefix. For example, template 12 is stored as
	 * "purchased_12".
	 */
	private static final String KEY_PURCHASED = "purchased_";

	private static SharedPreferences store;

	/**
	 * The main screen that the running TemplateLoader reports to; the loader clears it when done.
	 */
	static MyActivity listener;

	public static void prepare(Context context) {
		// Uses the application context so the stored SharedPreferences hold no Activity. Each call
		// replaces store, and every getter calls this first, so store is set whenever it is read.
		store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getStore(Context context) {
		prepare(context);
		return store;
	}

	public static int getPoints(Context context) {
		return getStore(context).getInt(KEY_POINTS, 0);
	}

	/**
	 * A negative count spends points.
	 */
	public static void addPoints(Context context, int count) {
		// Reads the total, adds to it and writes it back synchronously with commit. For example,
		// 10 points with count -3 stores 7.
		getStore(context).edit().putInt(KEY_POINTS, getPoints(context) + count).commit();
	}

	public static String getLastOrderId(Context context) {
		// Returns an empty string until an order id has been saved.
		return getStore(context).getString(KEY_ORDER_ID, "");
	}

	public static void saveOrderId(Context context, String orderId) {
		getStore(context).edit().putString(KEY_ORDER_ID, orderId).commit();
	}

	/**
	 * Days since the epoch of the last sign-in, 0 before the first.
	 */
	public static int getLastSignInDay(Context context) {
		return getStore(context).getInt(KEY_SIGN_IN_DAY, 0);
	}

	public static void setLastSignInDay(Context context, int day) {
		getStore(context).edit().putInt(KEY_SIGN_IN_DAY, day).commit();
	}

	public static boolean isPurchased(Context context, TemplateModel template) {
		return getStore(context).getBoolean(KEY_PURCHASED + template.getTemplateId(), false);
	}

	public static void recordPurchase(Context context, TemplateModel template) {
		getStore(context).edit().putBoolean(KEY_PURCHASED + template.getTemplateId(), true).commit();
	}

	/**
	 * Loads the catalogue and the playlists on a background thread and reports to the main screen.
	 */
	public static void load(MyActivity activity, boolean refresh) {
		// Set before the thread starts so the loader can report to this activity. A later call
		// replaces the screen that any still-running loader reports to.
		listener = activity;
		new TemplateLoader(refresh).start();
	}

	/**
	 * Marks the templates whose files an earlier install left on disk as installed.
	 */
	static void markInstalledTemplates(MyActivity activity, List<MediaItem> templates) {
		for (MediaItem item : templates) {
			// Every item must be a TemplateModel, or this cast throws.
			TemplateModel template = (TemplateModel) item;
			List<String> files = template.getTemplateBackgrounds();
			// Only templates in state 0 are changed. The first background file must exist with a
			// nonzero length, because a missing file reports length 0.
			if (template.getTemplateInstallState() == 0 && files != null && files.size() > 0
					&& new File(files.get(0)).length() > 0) {
				template.setTemplateInstallState(1);
			}
		}
	}

	// ---- Bitmaps for the GL renderers (album playback, camera, both video savers) ----

	/**
	 * Template bitmaps waiting for a renderer to upload them into its photo textures on its next
	 * frame; null when none are waiting.
	 */
	private static Bitmap[] loadedBitmaps;

	/**
	 * Decodes at most count of the album's photos, each scaled down to at most 800 pixels a side.
	 * A photo that can't be decoded is left out.
	 */
	public static Bitmap[] loadPhotoBitmaps(List<String> paths, int templateId, Resources res, int count) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		// Stops at the smaller of the path count and count. For example, 5 paths and count 3 give
		// at most 3 decodes, and fewer when some of them fail.
		for (int i = 0; i < paths.size() && i < count; i++) {
			Bitmap bitmap = BitmapUtils.decodeSampled(paths.get(i));
			if (bitmap != null) {
				bitmaps.add(bitmap);
			}
		}
		return bitmaps.toArray(new Bitmap[bitmaps.size()]);
	}

	/**
	 * The two intro frames that template 6 shows before the photos: its first and its last photo.
	 * Null when there are no photos.
	 */
	public static Bitmap[] buildIntroFrames(Bitmap[] photos) {
		if (photos == null || photos.length == 0) {
			return null;
		}
		// With a single photo, both frames are the same bitmap. The frames share their bitmaps
		// with photos, so recycling one recycles the other.
		return new Bitmap[] { photos[0], photos[photos.length - 1] };
	}

	/**
	 * Called when a renderer gets a new GL context: the template's cover (the drawable whose id
	 * TemplateLoader keeps in templateCoverId) fills each of its photo places until the album's own
	 * photos are uploaded.
	 */
	public static void loadTemplateBitmaps(int templateId, Resources res) {
		TemplateModel template = EmptyPlaylist.findById(templateId);
		// An unknown id leaves any waiting bitmaps as they are.
		if (template == null) {
			return;
		}
		Bitmap cover = BitmapFactory.decodeResource(res, template.getTemplateCoverId());
		if (cover != null) {
			// Every slot holds the same cover object, and there is at least one slot even when the
			// photo count is 0 or negative. For example, a photo count of 4 gives four references
			// to one bitmap.
			Bitmap[] bitmaps = new Bitmap[Math.max(1, template.getTemplatePhotoCount())];
			Arrays.fill(bitmaps, cover);
			// The older set is freed only when the new cover decoded. A failed decode keeps the
			// old set.
			clearLoadedBitmaps();
			loadedBitmaps = bitmaps;
		}
	}

	public static Bitmap[] getLoadedBitmaps() {
		return loadedBitmaps;
	}

	/**
	 * Frees the waiting template bitmaps, once a renderer has uploaded them or when a GL screen
	 * closes.
	 */
	public static void clearLoadedBitmaps() {
		Bitmap[] bitmaps = loadedBitmaps;
		// The field is cleared before the loop, so getLoadedBitmaps never returns this array after
		// this point.
		loadedBitmaps = null;
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				// Slots can share one bitmap, so a bitmap already recycled through an earlier slot
				// is skipped.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * The template in the given place of the template list.
	 */
	public static TemplateModel getTemplate(int index) {
		// The index must be in range, or get throws. The item must be a TemplateModel, or the cast
		// throws.
		return (TemplateModel) EmptyPlaylist.getItems().get(index);
	}
}
