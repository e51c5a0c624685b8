/*
 * Dialog button listener bound to a SignActivity whose onClick runs no code, so pressing that
 * button has only the dialog's own effect.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final SignActivity activity;

    EmptyDialogClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }

}
