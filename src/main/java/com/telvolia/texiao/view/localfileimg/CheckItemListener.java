/*
 * Applies a tap on an ImgsAdapter row to ImgsActivity's selection state. A checked row is
 * unchecked, and its thumbnail is removed from the bottom strip and its path from selectedPaths.
 * An unchecked row is checked only while the strip holds fewer than maxCount thumbnails; a
 * thumbnail from createSelectedImage is then stored under its position.
 */
package com.telvolia.texiao.view.localfileimg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.b.log.LogUtil;

import java.io.FileNotFoundException;

/**
 * 选中图片的回调， 点击事件处理。 点击复选框选中图片，显示到底部。
 * b.请对应{@link ImgsAdapter#getView}里面的复选框选中监听处理器。
 * 相应规则是:当复选框已选中，则取消选中，并且从底部去除图片;否则，复选框变成选中，并且图片添加到底部。
 * c.底部空间的显示，必须实时更新，如完成按钮;计数结果   。见{@link ImgsActivity#finishButton} 。
 * 
 * */

class CheckItemListener implements ImgsAdapter.ItemCheckListener {
	
	final ImgsActivity activity;
	CheckItemListener(ImgsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemChecked(View v, int position, CheckBox checkBox) {
		// position indexes the adapter's reversed path list, the same order in which the row was
		// built.
		String imgpath = activity.adapter.paths.get(position);
		if (checkBox .isChecked()) { 
			checkBox .setChecked(false);
			// selectedImages is keyed by row position, so this removes the thumbnail added for
			// this row.
			activity.selectedLayout.removeView(activity.selectedImages.get(position));
			activity.selectedPaths.remove(imgpath);
			
			// The label counts thumbnails in the strip; for example 2 left with maxCount 9 shows
			// 2/9.
			activity.finishButton.setText("完成 "+activity.selectedLayout.getChildCount()+"/"+activity.maxCount); //点击完成，以及计数
			activity.selectedCount--;
			
		}else{
			try {
				// With maxCount 9 and 9 thumbnails already shown, the tap does nothing and the box
				// stays unchecked.
				if(activity.selectedLayout.getChildCount()<activity.maxCount){ //如果超过设定的选中图片数，则不可以继续选中
										checkBox .setChecked(true);
										LogUtil.debug("img","img choise position->"+position);
					ImageView chooseImage=activity.createSelectedImage(imgpath,position,checkBox);
					if(chooseImage!=null){
						activity.selectedImages.put(position, chooseImage);
						activity.selectedPaths.add(imgpath);
						activity.selectedLayout.addView(chooseImage);
						activity.finishButton.setText("完成 "+activity.selectedLayout.getChildCount()+"/"+activity.maxCount); //点击完成，以及计数
					}
					activity.selectedCount++;
				}
			} catch (FileNotFoundException e) {
				// The box was checked before createSelectedImage threw, so it stays checked with
				// no thumbnail and selectedCount unchanged.
				e.printStackTrace();
			}
		}
	}

}
