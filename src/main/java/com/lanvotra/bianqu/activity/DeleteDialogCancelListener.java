/*
 * Cancel-button handler for the reply-deletion confirm dialog. It only closes the dialog through
 * ConfirmDialog.dismiss() and leaves the reply list and the server untouched.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class DeleteDialogCancelListener
implements View.OnClickListener
{

	final ReplyItemClickListener listener;

	DeleteDialogCancelListener(
			ReplyItemClickListener replyItemClickListener) {
		listener = replyItemClickListener;
	}

	public void onClick(View view) {
		ConfirmDialog.dismiss();
	}
}
