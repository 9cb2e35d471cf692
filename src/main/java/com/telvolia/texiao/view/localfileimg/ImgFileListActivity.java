/*
 * Lists the image folders found by ImageHelper.groupByFolder, each with its image count and a
 * first thumbnail. Tapping a folder opens ImgsActivity with that FileTraversal and the photocount
 * limit this activity received. When that screen returns OK, its files list is passed back as this
 * activity's result and this activity finishes. Request code 1000 links the launch to its result.
 */
package com.telvolia.texiao.view.localfileimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.b.log.LogUtil;
import com.telvolia.texiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SD卡图片文件夹目录选择页面  
 * @see FileTraversal  
 * @see ImgFileAdapter
 */

public class ImgFileListActivity extends Activity implements AdapterView.OnItemClickListener{
     
	List<FileTraversal>	folders;
	ListView listView;
	ImageHelper scanner;
	ImgFileAdapter adapter;
	private int photoCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		listView=(ListView)findViewById(R.id.listView1);
		scanner = new ImageHelper(this);
		// A null result leaves data empty, so the list shows no rows.
		folders = scanner.groupByFolder();

		List<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
		if (folders!=null)
		for (int i = 0; i < folders.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Count label; for example, a folder of 12 images shows 12pics.
			map.put("filecount", String.valueOf(folders.get(i).imagePaths.size())+"pics");
			map.put("imgpath", folders.get(i).imagePaths.get(0) == null ? null : folders.get(i).imagePaths.get(0));
			map.put("filename", folders.get(i).folderName);
			data.add(map);
		}
		adapter=new ImgFileAdapter(this,data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);	
		// A missing extra gives 0; the value is passed on unchanged to ImgsActivity.
		photoCount =getIntent().getIntExtra("photocount", 0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this,ImgsActivity.class);
		Bundle bundle=new Bundle();
		// position matches folders because the data rows were built in folders order.
		bundle.putParcelable("data", folders.get(position));
		bundle.putInt("photocount", photoCount);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.warn("wlb","  onActivityResult requestCode   "+requestCode +" resultCode  "+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other request code, or a cancelled result, leaves this screen open.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			
			ArrayList<String> paths = getFilesFromIntent(data);
			LogUtil.warn("wlb","  onActivityResult show   "+paths +"   "+paths.toString());
			Intent intent=new Intent();
			Bundle bundle =new Bundle();
			bundle.putStringArrayList("files", paths);
			intent.putExtras(bundle);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	
	/**
	 * Returns null when the intent has no extras.
	 */
	public ArrayList<String> getFilesFromIntent(Intent intent){
		Bundle bundle = intent.getExtras();
		ArrayList<String> paths=null;
		if (bundle!=null)
			paths=bundle.getStringArrayList("files");
		return paths;
	}
	
}
