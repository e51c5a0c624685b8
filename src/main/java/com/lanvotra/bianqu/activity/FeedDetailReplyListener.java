/*
 * Click handler for the photo detail action button, where the action depends on the activity's
 * photoStatus.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class FeedDetailReplyListener implements View.OnClickListener {
    final FeedDetailActivity activity;
    
    FeedDetailReplyListener(final FeedDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Any status other than 1 or 2 asks for confirmation to delete the photo, with
        // DeleteCancelListener and DeleteConfirmListener as buttons.
        if (this.activity.photoStatus != 1 && this.activity.photoStatus != 2) {
            ConfirmDialog.show(this.activity.context, "删除之后无法恢复。", "确定删除这张照片？", "取消", "确定", new DeleteCancelListener(this), new DeleteConfirmListener(this));
        }
        else {
            // Statuses 1 and 2 open AddReplyActivity with the photo, recipient and owner ids and
            // the status as type. Request code 101 marks the result.
            final Intent intent = new Intent(this.activity.context, AddReplyActivity.class);
            intent.putExtra("photoId", this.activity.photoId);
            intent.putExtra("toUserId", this.activity.toUserId);
            intent.putExtra("toNickName", this.activity.toNickname);
            intent.putExtra("type", this.activity.photoStatus);
            intent.putExtra("ownerId", this.activity.ownerId);
            this.activity.startActivityForResult(intent, 101);
        }
    }
}
