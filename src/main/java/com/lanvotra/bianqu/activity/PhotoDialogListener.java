/*
 * Action-sheet callback for the photo screen: choosing an item, whatever its index, only
 * constructs a new UpdateApi, and dismissing the sheet does nothing.
 */
package com.lanvotra.bianqu.activity;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.api.UpdateApi;

class PhotoDialogListener implements ActionSheetCallback {
	final PhotoGraghActivity activity;
	
	PhotoDialogListener(PhotoGraghActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(ActionSheetDialog dialog, int which) {
		new UpdateApi();
	}

	@Override
	public void onDismiss(ActionSheetDialog dialog, boolean check) {

	}
}
