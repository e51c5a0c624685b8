/*
 * Dialog button listener that drops SignActivity's dialog reference and then finishes the
 * activity.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

class SignDialogExitListener implements DialogInterface.OnClickListener {

	final SignActivity activity;

	SignDialogExitListener(SignActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The reference is cleared before finish, so the finishing activity no longer points at
        // the dialog.
        activity.dialog = null;
        activity.finish();
    }
}
