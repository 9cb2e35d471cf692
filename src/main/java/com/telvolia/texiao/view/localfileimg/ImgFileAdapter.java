/*
 * Adapter for the folder list in ImgFileListActivity. Each entry is a map holding a folder name,
 * an image count label and a first image path, shown as a row with a thumbnail. Thumbnails are
 * loaded through ImageHelper and cached in bitmaps by position through AdapterThumbnailCallback.
 * Row views are kept in views rather than relying on convertView.
 */
package com.telvolia.texiao.view.localfileimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.texiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SD卡图片文件夹目录选择页面  搜索到的图片  文件夹目录列表数据适配器。
 * @see ImgFileListActivity
 * */

public class ImgFileAdapter extends BaseAdapter{
	
	private int selectedPosition=-1;
	Context context;
	/**
	 * Each map is read with the three keys below; ImgFileListActivity writes the same literal
	 * keys.
	 */
	List<HashMap<String, String>> data;
	String filecountKey="filecount";
	String filenameKey="filename";
	String imgpathKey="imgpath";
	Bitmap[] bitmaps;
	ImageHelper loader;
	 
	public ImgFileAdapter(Context context, List<HashMap<String, String>> list) {
		this.context=context;
		this.data = list;
		// Sized once from the list, so the list must not grow after the adapter is made.
		bitmaps = new Bitmap[data.size()];
		loader = new ImageHelper(context);
		views = new ArrayList<View>();
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ItemViewHolder {
	    public ImageView thumbnail = null;
	    public TextView  countText = null;
	    public TextView  nameText = null;
	}
	
	List<View> views;
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder;
		// Rows at or below selectedPosition are taken from views, which then must hold one view
		// per position. Any other position inflates a new row and appends it to views.
		if (position == selectedPosition || position<=selectedPosition) {
			holder = (ItemViewHolder) views.get(position).getTag();
			convertView = views.get(position);
		} else{
			
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.imgfileadapter,null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.filephoto_imgview);;
			holder.countText =  (TextView) convertView.findViewById(R.id.filecount_textview);
			holder.nameText =(TextView) convertView.findViewById(R.id.filename_textview);
			convertView.setTag(holder);
			views.add(convertView);
		}
		holder.nameText.setText(data.get(position).get(filenameKey));
		holder.countText.setText(data.get(position).get(filecountKey));
		// A null slot means the thumbnail is not loaded yet. The callback fills the slot, so later
		// binds of this position skip the load.
		if (bitmaps[position] == null){
			loader.loadThumbnail(holder.thumbnail,new AdapterThumbnailCallback(this,position),data.get(position).get(imgpathKey));
		} else{
			holder.thumbnail.setImageBitmap(bitmaps[position]);
		}
		return convertView;
	}

	
}
