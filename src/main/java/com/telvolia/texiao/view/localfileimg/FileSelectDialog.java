/*
 * Shows a dialog whose list fills in while a background thread walks external storage for files
 * ending in the configured extension, then reports the picked file's path and name to a callback.
 * The static fileList is the one list that both adapters here read. The scan thread fills its own
 * fileItems and hands matches to fileList only through the Handler, so the shown data changes on
 * the Handler's thread. setFileExtension and setFileList must be called before createDialog,
 * because the scan reads both. Each match is a map with "name" (the file name cut at its last dot)
 * and "path".
 */
package com.telvolia.texiao.view.localfileimg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.b.log.LogUtil;
import com.telvolia.texiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件选择对话框
 *
 */

public class FileSelectDialog {
	
	public final static String SDCARD_NAME = "sdcard";
	public final static String PARENT_DIR_NAME = "返回上层目录";
	public final static String DOT = ".";
	public final static String EMPTY = "";
	public static String DIALOG_TAG = "OpenFileDialog";
	public static String pathSeparator = "/";
	/**
	 * 文件扩展名
	 */
	private static String fileExtension;
	
	public static void setFileExtension(String fileExtension) {
		FileSelectDialog.fileExtension = fileExtension;
	}

	static List<Map<String, Object>> fileList = null;

	public static void setFileList(List<Map<String, Object>> fileList) {
		FileSelectDialog.fileList = fileList;
	}

	/**
	 * 
	 * @param splitDiv 路径分隔符
	 * @param callback 点击之后的回调方法
	 * @param extensionNames 要显示的文件类型名称
	 * @param extensionIcons 文件类型对应的图标
	 */
	@SuppressLint("InflateParams")
	public static Dialog createDialog(int dialogId, Activity activity,
			String dialogTitle, String splitDiv, BundleCallback callback,
			int extensionCount, String[] extensionNames,
			Map<String, Integer> extensionIcons) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Stored in a static field, so the most recently created dialog sets the separator for
		// every caller.
		pathSeparator = splitDiv;

		/**
		 * 加载dialog布局样式
		 */
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_layout_file_select, null);

		LinearLayout layoutS = (LinearLayout) layout
				.findViewById(R.id.layout_s);
		// The loading indicator stays visible until postRefresh runs on the Handler's thread, or
		// until loadAdapter finds fileList already filled.
		layout.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		// Building the list view also starts the scan thread, so scanning begins before the dialog
		// is shown.
		FileListView fileListView = new FileListView(activity,layout, dialogId,
				callback, extensionCount, extensionNames, extensionIcons,
				splitDiv);
		layoutS.addView(fileListView);
		builder.setView(layout);
		Dialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * 
	 * 自定义List类
	 * 
	 */
	
	static class FileListView extends ListView implements AdapterView.OnItemClickListener {
		private BundleCallback listener = null;
		private int dialogId = 0;
		private String[] lowerExtensions = null;
		private int extensionCount = 0;
		private Map<String, Integer> extensionIcons = null;
		SimpleAdapter adapter = null;
		/**
		 * Created in the constructor with no Looper argument, so it posts to the thread that built
		 * the view, normally the UI thread that calls createDialog.
		 */
		private Handler handler;
		View rootView;

		public FileListView(Context context,View rootView, int dialogId,
				BundleCallback callback, int extensionCount,
				String[] extensionNames, Map<String, Integer> extensionIcons,
				String splitDiv) {
			super(context);
			this.rootView = rootView;
			this.handler = new Handler();
			this.extensionIcons = extensionIcons;
			this.extensionCount = extensionCount;
			lowerExtensions = new String[this.extensionCount];

			for (int i = 0; i < this.extensionCount; ++i)
				this.lowerExtensions[i] = (extensionNames[i] == null ? EMPTY
						: extensionNames[i].toLowerCase());
			this.listener = callback;
			this.dialogId = dialogId;
			this.setOnItemClickListener(this);
			loadAdapter();

		}

		private String getExtension(String name) {
			String ext = null;
			int index = name.lastIndexOf(DOT);
			if (index < 0) {
				ext = EMPTY;
			} else {
				ext = name.substring(index + 1);
			}
			return ext;
		}

		private int getIconResource(String extension) {
			int resource = 0;
			if (this.extensionIcons != null) {
				if (this.extensionIcons.containsKey(extension))
					resource = this.extensionIcons.get(extension).intValue();
				else if (this.extensionIcons.containsKey(EMPTY))
					resource = this.extensionIcons.get(EMPTY).intValue();
			}
			return resource;
		}

		/**
		 * 本次扫描到的文件
		 */
		private ArrayList<Map<String, Object>> fileItems;

		/**
		 * Walks the tree depth first, recursing into each directory, and adds every file whose
		 * name ends with fileExtension to fileItems. A subdirectory that throws an Exception or
		 * OutOfMemoryError is logged and skipped, and its siblings are still scanned.
		 */
		private void scanFiles(File[] files) {
			// This list is local to each call, so a batch holds only matches from the current
			// directory since its last flush; matches in subdirectories go into their own call's
			// list.
			ArrayList<Map<String, Object>> scanOnceList = new ArrayList<Map<String, Object>>();
			if (files == null) {
			} else {
				for (File data : files) {
					if (data.isDirectory()) {
						try {
							scanFiles(data.listFiles());
						} catch (Exception e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					} else {
						String name = data.getName();
						// A plain suffix match with no case folding, so "A.JPG" does not match
						// "jpg".
						if (!name.endsWith(fileExtension)) {
							continue;
						}
						Map<String, Object> item = new HashMap<String, Object>();
						String name1 = name.substring(0,name.lastIndexOf("."));
						// For "photo.v1.jpg" the stored name is "photo.v1", cut at the last dot.
						item.put("name", data.getName().substring(0,name.lastIndexOf(".")));
						item.put("path", data.getPath());
						fileItems.add(item);
						scanOnceList.add(item);
						// Batches are sent only while this scan has found more than fileList
						// currently holds. Example: with 7 items already in fileList, the first
						// flush can come when fileItems reaches 10; each flush grows fileList,
						// which can stop later ones.
						if (fileItems.size() > fileList.size()) {
							// 每扫描到5个新文件刷新一次列表
							if (fileItems.size() % 5 == 0) {
								LogUtil.warn("wlb", "nameMap  " + fileItems.size());

								// Copied before the post because scanOnceList is cleared right
								// after, while the posted add runs later on the Handler's thread.
								final ArrayList<Map<String, Object>> found = new ArrayList<Map<String, Object>>(scanOnceList);
								handler.post(() -> fileList.addAll(found));
								scanOnceList.clear();

								// Posted after the add, and the Handler runs posts in order, so
								// the adapter is notified after the batch is already in fileList.
								postRefresh();
							}
						}

					}
				}
			}
		}

		/**
		 * If fileList already holds items from an earlier scan, they are shown at once and the
		 * loading view is hidden. In every case a fresh scan thread is started. An empty or null
		 * fileList leaves adapter creation to postRefresh.
		 */
		private void loadAdapter() {
			if (fileList != null && fileList.size() > 0) {
				rootView.findViewById(R.id.loading).setVisibility(View.GONE);
				if (this.adapter == null) {
					this.adapter = new SimpleAdapter(getContext(), fileList,
							R.layout.filedialogitem, new String[] { "img", "name",
									"path" }, new int[] {
									R.id.filedialogitem_img,
									R.id.filedialogitem_name,
									R.id.filedialogitem_path });
					this.setAdapter(this.adapter);
				}
			}
			new FileScanThread(this).start();
		}

		/**
		 * Callable from any thread, because the work runs on the Handler's thread. It hides the
		 * loading view, then either notifies the existing adapter or, when none is set yet,
		 * creates one over fileList. With a null fileList it only hides the loading view.
		 */
		final void postRefresh() {
			try {
				handler.post(new Runnable() {
					public void run() {
						rootView.findViewById(R.id.loading).setVisibility(View.GONE);

						if (fileList == null) {
							return;
						}

						SimpleAdapter adapter = (SimpleAdapter) FileListView.this
								.getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();

						} else {
							adapter = new SimpleAdapter(FileListView.this
									.getContext(), fileList,
									R.layout.filedialogitem, new String[] {
											"img", "name", "path" },
									new int[] { R.id.filedialogitem_img,
											R.id.filedialogitem_name,
											R.id.filedialogitem_path });
							FileListView.this.setAdapter(adapter);
						}
					}

				});
			} catch (Exception e) {
			}
		}

		final int scanRoot() {
			// Reset on each scan so matches from an earlier run are not carried over.
			this.fileItems = new ArrayList<Map<String, Object>>();
			File sdcard = Environment.getExternalStorageDirectory();
			// listFiles returns null when the directory can't be read; scanFiles then adds nothing
			// and the return value is 0.
			File[] lists = sdcard.listFiles();
			scanFiles(lists);

			ArrayList<Map<String, Object>> lRet = new ArrayList<>(
					lists != null ? lists.length : 0 );
			ArrayList<Map<String, Object>> lSdCard = new ArrayList<>();
			ArrayList<Map<String, Object>> lFile = fileItems;

			lRet.addAll(lSdCard);
			lRet.addAll(lFile);

			// The shared list is cleared and refilled with everything found, so the final view
			// holds exactly this scan's matches; the list backs the shown adapter, so this runs on
			// the handler's thread, ahead of the refresh posted after the scan.
			handler.post(() -> {
				fileList.clear();
				fileList.addAll(lRet);
			});
			// Returns the number of top-level entries under external storage, not the number of
			// matches.
			return lists != null ? lists.length : 0;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes fileList directly, which matches the rows because the adapter is
			// built over that same list.
			String filePath = (String) fileList.get(position).get("path");
			String fileName = (String) fileList.get(position).get("name");
			if (fileName.equals(SDCARD_NAME) || fileName.equals(PARENT_DIR_NAME)) {
				File file = new File(filePath);
				file.getParent();
			} else {
				File file = new File(filePath);
				// Only an existing regular file closes the dialog; a directory or a path that no
				// longer exists is ignored. dismissDialog uses dialogId, so the dialog must have
				// been shown through the Activity's managed-dialog calls with that id.
				if (file.isFile()) {
					((Activity) this.getContext()).dismissDialog(this.dialogId);
					Bundle bundle = new Bundle();
					bundle.putString("path", filePath);
					bundle.putString("name", fileName);
					this.listener.onResult(bundle);
				}
			}
		}
	}
	
}
