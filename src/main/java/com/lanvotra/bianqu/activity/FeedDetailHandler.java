/*
 * Handler for FeedDetailActivity: message 1 makes the reply adapter redraw, if the adapter has
 * been set.
 */
package com.lanvotra.bianqu.activity;

import android.os.Handler;
import android.os.Message;

class FeedDetailHandler extends Handler {
    final FeedDetailActivity activity;
    
    FeedDetailHandler(final FeedDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            // Case 1 has no break, so it also runs the default branch and passes the message to
            // the base Handler.
            case 1: {
                if (this.activity.replyAdapter != null) {
                    this.activity.replyAdapter.notifyDataSetChanged();
                }
            }
            default: {
                super.handleMessage(message);
            }
        }
    }
}
