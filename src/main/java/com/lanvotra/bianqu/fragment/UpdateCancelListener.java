package com.lanvotra.bianqu.fragment;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateCancelListener implements View.OnClickListener{

	final UpdateCheckResponseHandler checker;
	
	UpdateCancelListener(UpdateCheckResponseHandler checker){
		this.checker=checker;
	}
	
	@Override
	public void onClick(View v) {
		// Clears SettingFragment.awaitingResult, which stays set while the update dialog is open.
		checker.checker.awaitingResult=false;
		ConfirmDialog.dismiss();
	}
}
