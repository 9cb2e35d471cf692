/*
 * Passes the selected category position to AddPhotoActivity; if nothing is selected, nothing
 * happens.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class CategorySelectListener implements OnItemSelectedListener {

	final AddPhotoActivity owner;

	CategorySelectListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.onCategorySelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
