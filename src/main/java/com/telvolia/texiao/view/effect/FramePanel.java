/*
 * Builds and caches the row of photo-frame choices. getView fills frames with a "none" entry, one
 * bundled frame and, once the downloaded set is complete on disk, one entry per downloaded file;
 * otherwise it starts the download and lists only the first two. Each item gets a
 * FrameItemClickListener that shares this panel's selectedView and queues a FrameApplier.
 */
package com.telvolia.texiao.view.effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.image.BitmapUtils;
import com.b.a.a.image.PhotoFrameUnzipThread;
import com.base.lib.core.task.TaskExecutor;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.effect.FrameItem;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.ShootPhotoActivity;
import com.telvolia.texiao.glview.texture.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class FramePanel {
	private View view;
	ShootPhotoActivity activity;
	LinearLayout layout = null;
	List<FrameItem> frames;
	View selectedView;

	public FramePanel(ShootPhotoActivity activity) {
		this.activity = activity;
		getView(activity);
	}
	
	public View getView(Activity activity) {
		if (view == null) {
			loadFrames();
			view = activity.getLayoutInflater().inflate(R.layout.camera_layout_view, null);
			layout = (LinearLayout) view.findViewById(R.id.layout_view);
			buildItems(activity, layout, frames);
		}
		return view;
	}

	/**
	 * Clears the row first, so a second call replaces the items instead of appending. The first
	 * item is highlighted without any frame being applied. An empty list would throw at
	 * getChildAt.
	 */
	final void buildItems(Activity activity, LinearLayout layout, List<FrameItem> items) {
		layout.removeAllViews();
		for (final FrameItem item : items) {
			View v = activity.getLayoutInflater().inflate(R.layout.photo_about_item, null);
			TextView textView = (TextView)v.findViewById(R.id.item_textview);
			textView.setText(item.getName());
			v.setOnClickListener(new FrameItemClickListener(this, v, item));
			layout.addView(v);
		}
		selectedView = layout.getChildAt(0);
		selectedView.setSelected(true);
		selectedView.findViewById(R.id.item_textview).setSelected(true);
	}

	/**
	 * Decodes a sampled bitmap from path, uploads it into textureId, then recycles the bitmap
	 * right after the upload. Any exception is printed and swallowed.
	 */
	static void  applyFrameBitmap(String path, int textureId){
		Bitmap bitmap;
		try {
			bitmap = BitmapUtils.decodeSampled(path);
			TextureLoader.load(bitmap, textureId);
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	final void loadFrames() {
		frames = new ArrayList<FrameItem>();
		FrameItem frame = new FrameItem(); // 无效果
		frame.setFrameId(0);
		frame.setName("无");
		frames.add(frame);
		frame = new FrameItem();
		frame.setFrameId(1);
		frame.setResId(R.drawable.photo_frame_shuye);
		frame.setName("相框1");
		frames.add(frame);
		// the downloaded frames are only used once the last one is present
		String localPath = MediaStorage.getPhotoFramePath()+"/photo_frame_13";
		if (FileUtils.isNonEmptyFile(localPath)) {
			// Scans files 1 to 13 and skips any that are missing. Names come from frames.size(),
			// so with all 13 present they run from 相框2 to 相框14, after the bundled 相框1.
			for (int i = 1; i < 14; i++) {
				localPath = MediaStorage.getPhotoFramePath()+"/photo_frame_"+i;
				if (FileUtils.isNonEmptyFile(localPath)) {
					frame = new FrameItem();
					// Shares frame id 1 with the bundled frame. FrameApplier tells them apart only
					// by resource id versus path.
					frame.setFrameId(1);
					frame.setPath(MediaStorage.getPhotoFramePath()+"/photo_frame_"+i);
					frame.setName("相框"+(frames.size()));
					frames.add(frame);
				}
			}
		} else {
			downloadFrames();
		}
	}
	
	/**
	 * Runs a PhotoFrameUnzipThread on TaskExecutor for the photoframe URL, with a
	 * FrameDownloadCallback for this panel. The current loadFrames call still ends with only the
	 * two built-in frames.
	 */
	private void downloadFrames(){
		PhotoFrameUnzipThread worker = new PhotoFrameUnzipThread(new FrameDownloadCallback(this), MediaStorage.DOWNLOAD_BASE_URL + "photoframe");
		TaskExecutor.execute(worker);
	}

}
