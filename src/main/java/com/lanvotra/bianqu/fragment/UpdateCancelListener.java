/*
 * Cancel button for the update dialog: it clears awaitingResult on the SettingFragment, reached
 * through the response handler, then closes the confirm dialog.
 */
package com.lanvotra.bianqu.fragment;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateCancelListener implements View.OnClickListener{

	final UpdateCheckResponseHandler handler;
	
	UpdateCancelListener(UpdateCheckResponseHandler handler){
		this.handler=handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.fragment.awaitingResult=false;
		ConfirmDialog.dismiss();
	}
}
