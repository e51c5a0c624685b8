/*
 * Confirm button of the reply delete dialog: it sends a delete for the chosen reply's id through
 * the activity's replyApi, then closes the dialog.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteReplyConfirmListener implements View.OnClickListener {
    final ReplyActionListener listener;
    
    DeleteReplyConfirmListener(final ReplyActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View view) {
        try {
            // Position minus 2 is the replies index. For example, position 3 picks replies[1], and
            // the same index goes to the callback.
            final String string = FeedDetailActivity.replies.getJSONObject(this.listener.position - 2).getString("id");
            this.listener.activity.replyApi.deleteReply(string, this.listener.activity.createReplyCallback(this.listener.position - 2));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        ConfirmDialog.dismiss();
    }
}
