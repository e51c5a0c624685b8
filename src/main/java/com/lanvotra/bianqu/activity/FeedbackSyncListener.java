/*
 * Sync callback for a feedback conversation. Once the user's reply is sent, it closes the
 * activity's progress dialog, shows a thank-you toast and finishes the activity. Replies from the
 * developer are ignored.
 */
package com.lanvotra.bianqu.activity;

import android.widget.Toast;

import com.umeng.fb.model.Conversation;

import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener {
    final FeedbackActivity activity;
    
    FeedbackSyncListener(final FeedbackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceiveDevReply(final List list) {
    }
    
    @Override
    public void onSendUserReply(final List list) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.context, "发送成功，谢谢！", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
