/*
 * Button listener that only closes the shared ConfirmDialog; onClick does not use the WordActivity
 * it holds.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class WordDialogDismissListener implements View.OnClickListener {

    final WordActivity activity;

    WordDialogDismissListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog.dismiss();
    }
}
