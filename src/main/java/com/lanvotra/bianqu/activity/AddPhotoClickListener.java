/*
 * Click listener that, whatever view it is attached to, asks the owning AddPhotoActivity to show
 * its photo chooser.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {

	final AddPhotoActivity activity;

	AddPhotoClickListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showPhotoChooser();
	}

}
