/*
 * Confirm button of the photo delete dialog opened by FeedDetailReplyListener: a click calls
 * submitReply on that listener's activity, then closes the shared ConfirmDialog.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteConfirmListener implements View.OnClickListener {
    final FeedDetailReplyListener listener;
    
    DeleteConfirmListener(final FeedDetailReplyListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View view) {
        this.listener.activity.submitReply();
        ConfirmDialog.dismiss();
    }
}
