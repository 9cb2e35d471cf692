/*
 * Adapter for one folder's images in ImgsActivity, shown in reverse of the given order. Each row
 * gets a thumbnail loaded via ImageHelper and cached in bitmaps by position, a tap listener that
 * passes the row's position and checkbox to ItemCheckListener, and a long press that opens
 * ImgsPreviewActivity. Row views are cached in views by position and reused when the list scrolls
 * back, with lastPosition marking which positions may already have one.
 */
package com.telvolia.texiao.view.localfileimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telvolia.texiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体某一文件夹()图片列表数据适配器。 列表显示，有图片缩略图、复选框，点击复选框选中图片。
 * a.关于复选框  {@link CheckBox} 处理，见{@link getView}里面的复选框选中。
 * b.表格点击处理{@link CheckClickListener},表格相应规则是:当复选框已选中，则取消选中，并且从底部去除图片;否则，复选框变成选中，并且图片添加到底部 
 * c.底部空间的显示  ，见{@link ImgsActivity#finishButton},必须实时更新，如完成按钮;计数结果   。{@link CheckItemListener} 。
 * @see ImgsActivity
 * */

public class ImgsAdapter extends BaseAdapter{
	
	Context context;
	List<String> paths;
	ItemCheckListener checkListener;
	public Bitmap[] bitmaps;
	ImageHelper loader;
	List<View> views ;

	
	public ImgsAdapter(Context context, List<String> list, ItemCheckListener checkListener) {
		this.context = context;
		paths = new ArrayList<String>();
		// For example, [a, b, c] becomes [c, b, a], so position 0 is the last path given. Every
		// position lookup (bitmaps, views, the check listener) uses this reversed order.
		for (int i = 0; i < list.size(); i++) {// 为了列表倒序显示            
			paths.add(list.get(list.size() - 1 - i));
		}
		this.checkListener = checkListener;
		// Same length as paths, so each position has one cache slot.
		bitmaps = new Bitmap[list.size()];
		loader = new ImageHelper(context);
		views = new ArrayList<View>();
	}
	
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	class ImgViewHolder {
	    ImageView thumbnail;
	    CheckBox  checkBox;
	}
	
	/**
	 * Highest position inflated so far; views at or below it that were inflated are reused from
	 * views.
	 */
	private int lastPosition= -1; //当前position，只是用于加载完第一屏后，其它只是滚动就不再向上显示。
	/**
	 * Positions above the mark always inflate a new view.
	 */
	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}
	
	/**列表的使用基本上都是无限次数滚动，导致频繁执行此方法，因此引入缓存机制，重复利用。*/
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImgViewHolder holder;
		// views is indexed by position; a position skipped over when the list jumped ahead holds
		// null until it is first shown.
		if(position<=lastPosition && views.get(position)!=null){ //回拖时使用缓存
			holder=(ImgViewHolder)views.get(position).getTag();
			convertView=views.get(position);	;
		}else{
			// Showing 0 to 8 and then jumping to 20 pads views with nulls at 9 to 19 and sets
			// lastPosition to 20; a later request for 12 finds null and inflates.
			lastPosition=Math.max(lastPosition,position);	//最后一次
		    convertView = LayoutInflater.from(context).inflate(R.layout.imgsitem,null);  
			holder=new ImgViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
			while(views.size()<=position) views.add(null);
			views.set(position,convertView);
		}
		// Loads only while the slot is empty. BitmapCallback fills the slot and sets the holder's
		// thumbnail, so a row bound again gets the cached bitmap directly.
		if (bitmaps[position] == null) {
			loader.loadThumbnail(holder.thumbnail,new BitmapCallback(position),paths.get(position));
		} else { 
			holder.thumbnail.setImageBitmap(bitmaps[position]);
		}
		// position indexes the reversed paths, the same list CheckItemListener reads.
		convertView.setOnClickListener(new CheckClickListener(position,holder.checkBox));
		convertView.setOnLongClickListener(new PreviewClickListener(paths.get(position)));
		return convertView;
	}
	
	
	/**
	 * Bitmap加载完成回调
	 * */
	
	public class BitmapCallback implements ImageLoadCallback{
		/**
		 * Fixed at creation, so a late load fills the slot of the position that asked for it.
		 */
		int position;
		public BitmapCallback(int position) {
			this.position=position;
		}
		@Override
		public void onImageLoaded(ImageView v, Bitmap b) {
			bitmaps[position] = b;
			v.setImageBitmap(b);
		}
	}
	
	/**
	 * 点条目复选框监听回调
	 * */
	public interface ItemCheckListener{
		public void onItemChecked(View v,int position, CheckBox checkBox);
	}
	
	
	/**
	 * Long press shows the image full size.
	 * */
	class PreviewClickListener implements View.OnLongClickListener{
		String path;
		public PreviewClickListener(String path) {
			this.path=path;
		}
		@Override
		public boolean onLongClick(View v) {
			context.startActivity(new Intent(context, ImgsPreviewActivity.class).putExtra("path", path));
			// Returning true consumes the long press, so it is not also handled as a tap.
			return true;
		}
	}

	/**
	 * 表格点击事件。
	 * @see  ImgsAdapter#getView()
	 * */
	
	class CheckClickListener implements View.OnClickListener{
		int position;
		CheckBox checkBox;
		public CheckClickListener(int position, CheckBox checkBox) {
			this.position=position;
			this.checkBox=checkBox;
		}
		@Override
		public void onClick(View v) {
			// A null listener makes taps do nothing.
			if(paths == null)
				return ;
			if(checkListener!=null)
				checkListener.onItemChecked(v,position, checkBox);
		}
	}
	
}
