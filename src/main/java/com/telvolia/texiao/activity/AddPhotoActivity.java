/*
 * Lets the user build a new photo album or edit an existing one: a name, a template chosen from
 * the installed ones, a list of photo paths, a cover image and background music. onCreate reads
 * the album from the launching intent, then fills the template spinner and photo strip. Picking,
 * cropping and cover selection run as separate activities whose results come back through
 * onActivityResult. Saving writes the album into PlaylistManager's item list and starts a
 * background save. The music player is shared static state; a self-repeating handler loop mirrors
 * its state on screen until onDestroy sets isDestroyed.
 */
package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.b.log.LogUtil;
import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.R;
import com.telvolia.texiao.glview.video.VideoPlayer;
import com.telvolia.texiao.view.localfileimg.FileSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPhotoActivity extends Activity {

	static final int REQUEST_PICK = 1001;
	static final int REQUEST_PICKCOVER = 1002;
	private static final int REQUEST_CROP = 1003;
	/**
	 * Only templates whose install state is 1, in the order EmptyPlaylist returns them; spinner
	 * positions index into this list.
	 */
	private List<MediaItem> categories = new ArrayList<MediaItem>();
	/**
	 * Ordered photo paths, which are also handed to photoModel as its album photos; picks append
	 * to it, crops replace entries in place and save rejects it when empty.
	 */
	private List<String> photoPaths = new ArrayList<String>();
	private Spinner categorySpinner;
	private List<MediaItem> categoryModels;

	private ImageView topImageView;
	private ImageView coverView;
	AlbumInfoModel photoModel = null;
	LinearLayout photoLayout;
	private EditText nameEditText;
	private TextView countView;
	/**
	 * Position within categories, not within EmptyPlaylist's full list, of the album's current
	 * template; stays 0 when no installed template matches.
	 */
	private int selectedCategoryIndex = 0;
	private boolean isNewAlbum = true;

	SeekBar seekBar;
	TextView timeView;
	ImageView playButton;
	Handler handler = new Handler();
	private String cropOutputPath;

	/**
	 * Static, so every instance of this screen passes the same list to FileSelectDialog.
	 */
	private static List<Map<String, Object>> photoMaps = new ArrayList<Map<String, Object>>();

	String currentPhotoPath;
	/**
	 * Stays 6 until a template matching the album is found or the user selects one; it only feeds
	 * the "n/max" counter text.
	 */
	int maxPhotoCount = 6;

	TextView musicNameView = null;

	/**
	 * Checked before each handler post, so the refresh loop and progress updates stop once
	 * onDestroy has run.
	 */
	private boolean isDestroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_editphoto_view);

		topImageView = (ImageView) findViewById(R.id.image_top_view);
		photoLayout = (LinearLayout) findViewById(R.id.photo_image_layout);
		nameEditText = (EditText) findViewById(R.id.name_edittextview);
		nameEditText.clearFocus();
		countView = (TextView) findViewById(R.id.imgcountview);

		musicNameView = (TextView) findViewById(R.id.music_name);
		musicNameView.setOnClickListener(new MusicClickListener(this));
		// Must run before the cover, category and spinner setup, because those read photoModel,
		// which this call creates or loads.
		loadIntentData();

		coverView = (ImageView) findViewById(R.id.photo_cover_view);
		coverView.setOnClickListener(new PickSingleImageListener(this));
		coverView.setImageResource(R.drawable.default_video);
		loadImage(coverView, photoModel.getAlbumCoverPath());
		loadCategories();
		initCategorySpinner();
		findViewById(R.id.save_button).setOnClickListener(
				new SaveAlbumClickListener(this));
		findViewById(R.id.delete_button).setOnClickListener(
				new DiscardEditClickListener(this));
		initPlayerViews();

	}

	// ---------player-----------
	private void initPlayerViews() {
		seekBar = ((SeekBar) findViewById(R.id.seekbar_view));
		timeView = ((TextView) findViewById(R.id.time_view));
		seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
		playButton = ((ImageView) findViewById(R.id.player_button));
		playButton.setOnClickListener(new PlayToggleListener(this));
		findViewById(R.id.moreng_buton).setOnClickListener(
				new DefaultMusicClickListener(this));
		refreshPlayState();
	}

	/**
	 * Reschedules itself every 500 ms through RefreshRunnable until the screen is destroyed, so
	 * the play button and progress keep tracking VideoPlayer.
	 */
	final void refreshPlayState() {
		updateProgress(VideoPlayer.getCurrentPosition(),
				VideoPlayer.getDuration());

		if (VideoPlayer.isPlaying())
			playButton.setBackgroundResource(R.drawable.guide_paus_a);
		else
			playButton.setBackgroundResource(R.drawable.guide_play_a);

		if (!this.isDestroyed)
			handler.postDelayed(new RefreshRunnable(this), 500);
	}

	public void updateProgress(int current, int duration) {

		// Posting to handler, which was created with the activity, runs ProgressUpdateRunnable on
		// that handler's looper rather than on the caller's thread.
		if (!this.isDestroyed)
			handler.post(new ProgressUpdateRunnable(this, duration, current));
	}

	final void loadMusic(String path) {
		VideoPlayer.play(path, this);
	}

	// ------pick picture--------------
	int dialogId = 0;

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only dialogId (0) builds a dialog; any other id returns null.
		if (id == dialogId) {
			Map<String, Integer> imageMap = new HashMap<String, Integer>();
			FileSelectDialog.setFileList(photoMaps);
			FileSelectDialog.setFileExtension(".mp3");
			String rootPath = Environment.getExternalStorageDirectory()
					.getPath();
			imageMap.put("sdcard", R.drawable.filedialog_root);
			imageMap.put("返回上层目录", R.drawable.filedialog_folder_up);
			imageMap.put(".", R.drawable.filedialog_folder);
			imageMap.put("mp4", R.drawable.filedialog_wavfile);
			imageMap.put("mp3", R.drawable.filedialog_wavfile);
			// Icons are keyed by folder labels and by extension, with the empty key as a fallback;
			// only ".mp3" files are offered, and the chosen path goes to MusicPathCallback.
			imageMap.put("", R.drawable.filedialog_root);
			String[] extensions = { ".mp3;" };
			dialog = FileSelectDialog.createDialog(id, this, "选择音乐", rootPath,
					new MusicPathCallback(this), 1, extensions, imageMap);
			LogUtil.warn("wlb", " dialog  " + dialog);
		}

		return dialog;
	}

	// --------exit--------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Back on a new album asks for confirmation and consumes the key. Back on an existing
		// album saves first: if the save is refused (empty name or no photos), the key is consumed
		// and the user stays; otherwise default handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isNewAlbum) {
				showExitDialog(2);
				return handled;
			}
			if (!this.saveAlbum())
				return handled;
		}

		handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	@SuppressLint("NewApi")
	final boolean saveAlbum() {
		boolean succeed = false;
		if (nameEditText.getText().toString().isEmpty()) {
			Toast.makeText(this.getApplicationContext(), "相册名字不能为空",
					2000).show();
		} else if (photoPaths.size() == 0) {
			Toast.makeText(getApplicationContext(), "照片不能没有",
					2000).show();
		} else {
			photoModel.setAlbumName(nameEditText.getText().toString());

			// When editing, the stored album with the same id is replaced at its original index,
			// so list order is kept. For example, a match at index 2 is removed and photoModel is
			// inserted back at index 2.
			if (!this.isNewAlbum) {

				for (int i = 0; i < PlaylistManager.getItems().size(); i++) {
					AlbumInfoModel album = (AlbumInfoModel) PlaylistManager
							.getItems().get(i);
					if (photoModel.getAlbumId().equals(album.getAlbumId())) {
						PlaylistManager.getItems().remove(album);
						PlaylistManager.getItems().add(i, photoModel);
						break;
					}
				}
			} else {
				// A new album is appended only if indexOf does not already find it, so saving
				// twice does not add a duplicate entry.
				if (PlaylistManager.getItems().indexOf(photoModel) == -1)
					PlaylistManager.getItems().add(photoModel);
			}

			trackEvent("creat_photo_win");
			// The template id is part of the event name; template 3 produces "win_c_p_3".
			trackEvent("win_c_p_" + photoModel.getTemplateId());
			PlaylistManager.saveInBackground();
			succeed = true;
		}

		return succeed;
	}

	// ------------init--------------
	private void loadIntentData() {
		Intent intent = this.getIntent();
		intent.getIntExtra("photoindex", -1);
		// A non-null "model" extra means edit mode and a null one means a new album; the screen
		// hides different layout sections in each case.
		this.photoModel = (AlbumInfoModel) intent
				.getSerializableExtra("model");

		if (photoModel != null) {
			if (photoModel.getAlbumPhoto() != null)
				this.photoPaths.addAll(photoModel.getAlbumPhoto());
			photoModel.setAlbumPhoto(this.photoPaths);

			this.findViewById(R.id.saveline).setVisibility(View.GONE);
			this.findViewById(R.id.add_photo_layout).setVisibility(View.GONE);
			isNewAlbum = false;
		} else {
			this.findViewById(R.id.add_photo_layout_Tishi).setVisibility(
					View.GONE);
			photoModel = new AlbumInfoModel();
			// A new album's id is the current time in milliseconds as a string; saveAlbum later
			// matches albums by this id.
			photoModel.setAlbumId("" + System.currentTimeMillis());
			photoModel.setTemplateId(0);
			photoModel.setAlbumName("");
			photoModel.setAlbumPhoto(photoPaths);
			isNewAlbum = true;
		}

		nameEditText.setText(photoModel.getAlbumName());

		String musicName = photoModel.getBgMusicName();
		if (musicName != null && musicName.length() != 0)
			this.musicNameView.setText(musicName);
		else
			try {
				this.musicNameView.setText("--");
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Stored music is used only if its path is non-empty and FileUtils reports a non-empty
		// file. Otherwise the template's default track is played, and any exception on that path,
		// such as no template found, is printed and ignored.
		String musicPath = photoModel.getBgMusic();
		if (musicPath != null && musicPath.length() != 0
				&& FileUtils.isNonEmptyFile(musicPath))
			this.loadMusic(musicPath);
		else
			try {
				this.loadMusic(EmptyPlaylist.findById(
						photoModel.getTemplateId()).getTemplateBgmPath());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private void loadCategories() {
		this.categoryModels = EmptyPlaylist.getItems();
		for (int i = 0; i < this.categoryModels.size(); i++) {
			TemplateModel model = (TemplateModel) categoryModels.get(i);
			if (model.getTemplateInstallState() == 1) {

				categories.add(model);
				// Taking the size after the add gives the filtered index. For example, if the
				// matching template is the third installed one, selectedCategoryIndex becomes 2.
				if (photoModel.getTemplateId() == model.getTemplateId()) {
					this.selectedCategoryIndex = this.categories.size() - 1;
					maxPhotoCount = model.getTemplatePhotoCount();
				}
			}
		}
		// The counter reads photos over the limit; 3 photos with a 6-photo template show "3/6".
		this.showPhotos(this.photoPaths);
		this.countView
				.setText(photoPaths.size() + "/" + maxPhotoCount + "   点击照片可以裁剪照片");
	}

	@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
	private void initCategorySpinner() {
		categorySpinner = (Spinner) findViewById(R.id.spinner1);
		String[] spinnerItems = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			spinnerItems[i] = ((TemplateModel) categories.get(i))
					.getTemplateName();
		}

		ArrayAdapter spinnerAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, spinnerItems);
		categorySpinner.setAdapter(spinnerAdapter);
		categorySpinner.setOnItemSelectedListener(new CategorySelectListener(
				this));
		categorySpinner.setSelection(selectedCategoryIndex);
	}

	void onCategorySelected(int position) {
		// Updates the header image, template id, limit and counter. It swaps music only while the
		// album has no music of its own.
		TemplateModel model = (TemplateModel) categories.get(position);
		// A non-zero bundled resource id wins over the cover URL, which is loaded in the
		// background.
		if (model.getTemplateCoverId() != 0)
			topImageView.setImageResource(model.getTemplateCoverId());
		else {
			String url = model.getTemplateCoverUrl();
			loadImage(topImageView, url);
		}

		photoModel.setTemplateId(((TemplateModel) categories.get(position))
				.getTemplateId());
		maxPhotoCount = model.getTemplatePhotoCount();
		countView
				.setText(photoPaths.size() + "/" + maxPhotoCount + "   点击照片可以裁剪照片");
		if (photoModel.getBgMusic() == null
				|| photoModel.getBgMusic().length() == 0)
			this.loadMusic(EmptyPlaylist.findById(photoModel.getTemplateId())
					.getTemplateBgmPath());
	}

	// ---------tool------------
	private void loadImage(ImageView imageView, String imageUrl) {
		if (imageUrl != null) {
			// A null URL leaves the view showing whatever it already has; for the cover that is
			// the default drawable set just before.
			DownloadBitmapThread loader = new DownloadBitmapThread(imageUrl);

			loader.setListener(new ImageLoadListener(this, imageView));
			TaskExecutor.submit(loader);
		}
	}

	private void loadImageAsync(ImageView imageView, String imageUrl) {
		if (imageUrl != null)
			TaskExecutor.submit(new PhotoLoader(this, imageUrl, imageView));
	}

	void cropImage(String filePath, Bitmap bitmap) {
		// A null or recycled bitmap means nothing is cropped and no activity starts.
		if (bitmap != null && !bitmap.isRecycled()) {
			// Stored in a field so onCropResult knows which file the crop activity wrote.
			this.cropOutputPath = createCropOutputPath(filePath);
			int type = photoModel.getTemplateId();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1024);
			// The height ratio comes from the template id through MediaStorage.scaleForMode, so
			// the crop shape follows the album's template.
			intent.putExtra("aspectY", MediaStorage.scaleForMode(type, 1024));
			intent.putExtra("scale", true);
			// With return-data false, the cropped image goes to the output file instead of coming
			// back inside the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra("output", Uri.fromFile(new File(cropOutputPath)));
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, REQUEST_CROP);
		}
	}

	@SuppressLint("InflateParams")
	void showPhotos(List<String> paths) {

		// The strip always ends with the "add" tile, so only the first childCount - 1 children can
		// hold photo bitmaps to recycle. Errors, such as a missing tag, are printed and skipped.
		for (int i = 0; i < photoLayout.getChildCount() - 1; i++) {
			try {
				Bitmap bitmap = (Bitmap) ((View) photoLayout.getChildAt(i))
						.getTag();
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		photoLayout.removeAllViews();

		// One tile is built per path. Each remove button gets the shared list and its own index i,
		// so indexes are only valid until the next rebuild.
		for (int i = 0; i < paths.size(); i++) {
			View addPhotoView = getLayoutInflater().inflate(
					R.layout.item_addphoto_imag, null);
			final ImageView imageView = (ImageView) addPhotoView
					.findViewById(R.id.imageviewphoto);
			final String imagePath = paths.get(i);
			loadImageAsync(imageView, imagePath);

			ImageView removeView = (ImageView) addPhotoView
					.findViewById(R.id.imageview_remove);

			removeView.setOnClickListener(new DeleteImageListener(this,
					imageView, addPhotoView, paths, i));
			photoLayout.addView(addPhotoView);
		}
		this.countView.setText(paths.size() + "/" + maxPhotoCount
				+ "   点击照片可以裁剪照片");

		// The trailing tile has its remove icon hidden, and its tap opens the picker through
		// PickImageListener for this same list.
		View addPhotoView = getLayoutInflater().inflate(
				R.layout.item_addphoto_imag, null);
		ImageView addImageView = (ImageView) addPhotoView
				.findViewById(R.id.imageviewphoto);
		addImageView.setOnClickListener(new PickImageListener(this, paths));
		ImageView removeImageView = (ImageView) addPhotoView
				.findViewById(R.id.imageview_remove);
		removeImageView.setVisibility(View.GONE);
		photoLayout.addView(addPhotoView);
	}

	@SuppressLint("NewApi")
	public static void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) view
				.getContext().getSystemService("input_method");
		// The hide request is sent only when the input method manager is active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		}
	}

	@SuppressLint("NewApi")
	public static void showKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService("input_method"))
				.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	// --------dialog-----------
	void showPreview(Bitmap image) {
		final Dialog dlg = new Dialog(this, R.style.Lam_Dialog_FullScreen);
		// The dialog is shown before its content is set, so findViewById can locate the image view
		// inside the window. Tapping the image dismisses it.
		dlg.show();
		dlg.getWindow().setContentView(R.layout.image_dialog_layout);
		ImageView imageView = (ImageView) dlg.findViewById(R.id.imageview);
		dlg.setCanceledOnTouchOutside(true);
		dlg.findViewById(R.id.imageview).setOnClickListener(
				new DismissDialogListener(this, dlg));
		imageView.setImageBitmap(image);

	}

	void showExitDialog(int kind) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.getWindow().setContentView(R.layout.my_dailog_layout);

		TextView textView = (TextView) dlg.getWindow().findViewById(
				R.id.tishi_text);

		// Kind 1 is the discard-edit prompt and kind 2 is the unsaved-exit prompt; any other kind
		// keeps the layout's default text.
		if (kind == 1) {
			textView.setText("确定放弃编辑吗？");
		} else if (kind == 2) {
			textView.setText("还未保存，确定退出吗？");
		}

		dlg.getWindow().findViewById(R.id.ok)
				.setOnClickListener(new CancelCreateListener(this, dlg));
		dlg.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new CloseDialogListener(this, dlg));

	}

	// -----activity end-----------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MediaStorage.collectGarbage();
		LogUtil.warn("wlb", "  onActivityResultroot requestCode   "
				+ requestCode + " resultCode  " + resultCode);
		// REQUEST_PICK appends every returned path and rebuilds the strip. REQUEST_PICKCOVER uses
		// only the first path as the cover. REQUEST_CROP swaps in the cropped file. Cancelled
		// results and empty file lists change nothing.
		if (requestCode == REQUEST_PICK) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> files = getFilesFromIntent(data);
				if (files != null && files.size() != 0) {
					photoPaths.addAll(files);
					this.showPhotos(photoPaths);
				}
			}
		} else if (requestCode == REQUEST_PICKCOVER) {

			if (resultCode == RESULT_OK) {
				ArrayList<String> files = getFilesFromIntent(data);
				if (files != null && files.size() != 0) {
					String path = files.get(0);
					loadImage(coverView, path);
					photoModel.setAlbumCoverPath(path);
				}
			}
		} else if (requestCode == REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				onCropResult(data);

			}

		}

	}

	private void onCropResult(Intent data) {
		// Replaces the entry equal to currentPhotoPath at the same index, so photo order is kept.
		// If that path is no longer in the list, or data is null, nothing changes.
		int index = this.photoPaths.indexOf(this.currentPhotoPath);
		if (index >= 0 && data != null) {
			photoPaths.remove(index);
			photoPaths.add(index, this.cropOutputPath);
			this.showPhotos(photoPaths);

		}
	}

	// ----------------------------
	public void insertImageToGallery(String path) {

		try {

			// The file name is the last "/" segment of the path. An OutOfMemoryError or any other
			// failure is printed and swallowed.
			String[] parts = path.split("/");
			String fname = parts[parts.length - 1];

			MediaStore.Images.Media.insertImage(getContentResolver(), path,
					fname, null);

			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			mediaScanIntent.setData(Uri.parse("file://" + path));

			sendBroadcast(mediaScanIntent);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds the first free numbered PNG name under externalRoot/DCIM/MYMS. For "/x/pic.jpg", it
	 * tries pic0.png, then pic1.png and so on while each exists and is non-empty. A name with no
	 * "." makes substring throw, and the original path is returned.
	 */
	private String createCropOutputPath(String filePath) {
		String output = filePath;
		try {
			String[] parts = filePath.split("/");
			String fname = parts[parts.length - 1];
			fname = fname.substring(0, fname.indexOf("."));
			int i = 0;
			while (true) {
				if (FileUtils
						.isNonEmptyFile((MediaStorage.externalRoot
								+ "/DCIM/MYMS/" + fname + i + ".png"))) {
					i++;

				} else
					break;
			}
			output = MediaStorage.externalRoot + "/DCIM/MYMS/" + fname + i
					+ ".png";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	public ArrayList<String> getFilesFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// Returns null when the result carries no extras; callers treat both null and empty as
		// "nothing picked".
		return extras != null ? extras.getStringArrayList("files") : null;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Set before the loops below so any pending refresh stops scheduling new posts.
		isDestroyed = true;
		VideoPlayer.stop();

		int count = this.photoLayout.getChildCount();
		LogUtil.warn("wlb", " count " + count);
		// Here the bitmap is read from each tile's photo image view; the trailing add tile is
		// again excluded by count - 1.
		for (int i = 0; i < count - 1; i++) {
			LogUtil.warn("wlb", " i " + i);
			try {

				Bitmap bitmap = (Bitmap) ((ImageView) photoLayout.getChildAt(i)
						.findViewById(R.id.imageviewphoto)).getTag();
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MediaStorage.collectGarbage();

	}

	// ------------log---------
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The shared player is paused whenever the screen leaves the foreground; onResume does not
		// restart it.
		VideoPlayer.pause();
	}

	String[] labels = new String[5];

	public void trackEvent(String eventName) {
		MobclickAgent.onEvent(this, eventName);
	}
}
