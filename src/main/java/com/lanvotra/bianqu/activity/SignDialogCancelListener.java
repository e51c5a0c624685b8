/*
 * Dialog button listener that clears SignActivity's imagePath, so the activity holds no selected
 * image after this button is pressed.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

class SignDialogCancelListener implements DialogInterface.OnClickListener {

	final SignActivity activity;

	SignDialogCancelListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.imagePath = null;
	}
}
