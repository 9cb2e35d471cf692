/*
 * Picker screen for the images of one folder, which arrives as a parcelable under "data". onCreate
 * hands the folder's paths to an ImgsAdapter along with a CheckItemListener built on this
 * activity. The selection state lives in the package-visible fields below. createSelectedImage
 * makes the thumbnails for the strip of chosen images, and the finish button returns a copy of
 * selectedPaths under "files" with RESULT_OK.
 */
package com.telvolia.texiao.view.localfileimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvolia.texiao.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The images of one folder with check boxes, a strip of the chosen ones and a finish button;
 * returns the chosen paths in "files", at most "photocount" of them.
 * @see CheckItemListener
 */
public class ImgsActivity extends Activity implements View.OnClickListener {

	ImgsAdapter adapter;
	LinearLayout selectedLayout;
	Map<Integer, ImageView> selectedImages = new HashMap<Integer, ImageView>();
	List<String> selectedPaths = new ArrayList<String>();
	Button finishButton;
	int maxCount;
	int selectedCount;
	ImageHelper loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgsgrid);
		FileTraversal folder = getIntent().getExtras().getParcelable("data");
		// getIntExtra gives 0 when the caller sent no "photocount".
		maxCount = getIntent().getIntExtra("photocount", 0);
		loader = new ImageHelper(this);
		adapter = new ImgsAdapter(this, folder.imagePaths, new CheckItemListener(this));
		((GridView) findViewById(R.id.gridView1)).setAdapter(adapter);
		selectedLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		finishButton = (Button) findViewById(R.id.finish_button);
		// The label starts at none chosen out of maxCount, so a photocount of 9 shows "完成 0/9".
		finishButton.setText("完成 0/" + maxCount);
		finishButton.setOnClickListener(this);
	}

	/**
	 * A thumbnail for the strip; tapping it unchecks the image again.
	 */
	ImageView createSelectedImage(String path, int position, CheckBox checkBox) throws FileNotFoundException {
		ImageView imageView = new ImageView(this);
		// The thumbnail side is 60 dp turned into pixels, so on a screen of density 2.0 it is 120
		// px; the int cast drops any fraction.
		int size = (int) (60 * getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The thumbnail is given the grid's check handler for the same position and box, so
		// tapping it acts on that image's check box.
		imageView.setOnClickListener(adapter.new CheckClickListener(position, checkBox));
		loader.loadThumbnail(imageView, new ActivityThumbnailCallback(this), path);
		return imageView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// selectedPaths is declared as a List, but putStringArrayListExtra takes an ArrayList, so
		// the paths are copied into a new one.
		intent.putStringArrayListExtra("files", new ArrayList<String>(selectedPaths));
		setResult(RESULT_OK, intent);
		finish();
	}
}
