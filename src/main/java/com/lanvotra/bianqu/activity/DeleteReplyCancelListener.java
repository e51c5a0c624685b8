/*
 * Cancel button of the reply delete confirm dialog opened by ReplyActionListener: a click only
 * closes the shared ConfirmDialog.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteReplyCancelListener implements View.OnClickListener {
    final ReplyActionListener listener;
    
    DeleteReplyCancelListener(final ReplyActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View view) {
        ConfirmDialog.dismiss();
    }
}
