/*
 * Dialog button listener that clears UserDataActivity's photoPath when pressed, so no photo path
 * stays selected.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

class UserDataDialogCancelListener implements DialogInterface.OnClickListener {

    final UserDataActivity activity;

    UserDataDialogCancelListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.photoPath = null;
    }

}
