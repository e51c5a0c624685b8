/*
 * Cancel-button handler for a ConfirmDialog on the reply screen. It only dismisses the dialog and
 * keeps AddReplyActivity open.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

 class ReplyDialogCancelListener
  implements View.OnClickListener
{
	final AddReplyActivity activity;
	
	ReplyDialogCancelListener(AddReplyActivity addReplyActivity)
	{
      activity = addReplyActivity;
	}

	  @Override
	public void onClick(View view) {
	  ConfirmDialog.dismiss();
	}
}
