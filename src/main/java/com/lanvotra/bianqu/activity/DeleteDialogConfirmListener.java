/*
 * Confirm-button handler for reply deletion. It looks up the chosen reply's id, asks the
 * activity's replyApi to delete it with a page callback from the activity, and then closes the
 * dialog.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteDialogConfirmListener
implements View.OnClickListener
{
	final ReplyItemClickListener listener;
	final int position;

	DeleteDialogConfirmListener(
			ReplyItemClickListener replyItemClickListener, int position) {
		listener = replyItemClickListener;
		this.position = position;
	}

	public void onClick(View view) {
		try {
			// The list position runs two rows ahead of replyList, so position 5 reads
			// replyList[3]. Any lookup or request error is printed, and the dialog still closes.
			String replyId = WordDetailActivity.replyList.getJSONObject(
					this.position - 2).getString("id");
			listener.activity.replyApi.deleteReply(replyId, listener.activity
					.createPageCallback(this.position - 2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ConfirmDialog.dismiss();
	}
}
