/*
 * A click listener whose only action is to dismiss the confirm dialog through its static dismiss
 * call.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final PhotoGraghActivity activity;
	
	DismissDialogClickListener(PhotoGraghActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog.dismiss();
	}
}
