/*
 * Dialog button listener that clears UploadPhotoActivity's selectedPhotoPath, leaving no photo
 * selected once this button is pressed.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

class UploadDialogCancelListener implements DialogInterface.OnClickListener {

	final UploadPhotoActivity activity;

	UploadDialogCancelListener(UploadPhotoActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.selectedPhotoPath = null;
    }

}
