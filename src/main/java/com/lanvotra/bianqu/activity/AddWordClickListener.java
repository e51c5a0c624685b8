/*
 * Handles a click on the add-word screen by closing the confirm dialog, which is dismissed through
 * a static call, so no dialog instance is passed in.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class AddWordClickListener implements View.OnClickListener {

	final AddWordActivity activity;
	
	AddWordClickListener(AddWordActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		ConfirmDialog.dismiss();
	}

}
