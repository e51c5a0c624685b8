/*
 * Cancel button of the photo delete confirm dialog: a click only closes the shared ConfirmDialog,
 * and the held FeedDetailReplyListener is not read.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteCancelListener implements View.OnClickListener {
    final FeedDetailReplyListener listener;
    
    DeleteCancelListener(final FeedDetailReplyListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View view) {
        ConfirmDialog.dismiss();
    }
}
