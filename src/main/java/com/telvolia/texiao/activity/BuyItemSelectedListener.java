/*
 * Stores the list position in owner.selectedIndex. The pay-button listeners read it later. If
 * nothing is selected, the previous index stays.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class BuyItemSelectedListener implements OnItemSelectedListener {

	final BuyActivity owner;

	BuyItemSelectedListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
