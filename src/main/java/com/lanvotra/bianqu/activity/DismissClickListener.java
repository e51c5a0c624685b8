/*
 * Click handler that closes the ConfirmDialog through its static dismiss call, whichever view was
 * clicked.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    final AccountOptionClickListener owner;

    DismissClickListener(AccountOptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.dismiss();
    }
}
