/*
 * Action sheet callback for reporting a reply. Choice 0 opens AddReportActivity with type 2 and
 * the reply's id as sourceId, and other choices and closing the sheet do nothing.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;

class ReportReplyActionListener implements ActionSheetCallback {
    final FeedDetailActivity activity;
    final int position;
    
    ReportReplyActionListener(final FeedDetailActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onItemClick(final ActionSheetDialog actionSheetDialog, final int n) {
        switch (n) {
            case 0: {
                try {
                    final Intent intent = new Intent(this.activity.context, AddReportActivity.class);
                    intent.putExtra("type", 2);
                    // Position minus 2 gives the replies index, as in DeleteReplyConfirmListener.
                    // For example, position 2 reports replies[0].
                    intent.putExtra("sourceId", FeedDetailActivity.replies.getJSONObject(this.position - 2).getInt("id"));
                    this.activity.startActivity(intent);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            default: {}
        }
    }
    
    @Override
    public void onDismiss(final ActionSheetDialog actionSheetDialog, final boolean cancelled) {
    }
}
