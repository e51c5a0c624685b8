/*
 * On click, deletes the current photo through the activity, hides the full-size preview, shows and
 * enables menu item 0 while hiding and disabling item 1, and then closes the confirm dialog.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class CancelEditClickListener implements View.OnClickListener {
	final PhotoGraghActivity activity;
	
	CancelEditClickListener(PhotoGraghActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deletePhoto();
		activity.photoScanView.setVisibility(View.GONE);
		activity.menu.getItem(0).setVisible(true);
		activity.menu.getItem(0).setEnabled(true);
		activity.menu.getItem(1).setVisible(false);
		activity.menu.getItem(1).setEnabled(false);
		ConfirmDialog.dismiss();
	}
}
