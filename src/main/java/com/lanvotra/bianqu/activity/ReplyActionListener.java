/*
 * Action sheet callback for a reply the user may delete. Choice 0 opens a confirm dialog whose
 * buttons are DeleteReplyCancelListener and DeleteReplyConfirmListener, which read this object's
 * activity and position.
 */
package com.lanvotra.bianqu.activity;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.view.ConfirmDialog;

class ReplyActionListener implements ActionSheetCallback {
    final FeedDetailActivity activity;
    final int position;
    
    ReplyActionListener(final FeedDetailActivity activity, final int position) {
        this.activity = activity;
        // Kept as the row position, and the confirm listener turns it into a replies index by
        // subtracting 2.
        this.position = position;
    }
    
    @Override
    public void onItemClick(final ActionSheetDialog actionSheetDialog, final int n) {
        switch (n) {
            case 0: {
                ConfirmDialog.show(this.activity.context, "评论删除后将无法恢复。", "确定要删除该评论？", "取消", "确定", new DeleteReplyCancelListener(this), new DeleteReplyConfirmListener(this));
            }
            default: {}
        }
    }
    
    /**
     * Closing the sheet needs no action.
     */
    @Override
    public void onDismiss(final ActionSheetDialog actionSheetDialog, final boolean cancelled) {
    }
}
