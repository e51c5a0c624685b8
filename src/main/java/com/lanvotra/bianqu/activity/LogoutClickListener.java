/*
 * Logout action from the confirm dialog. It starts the login-select screen with clear-top and
 * single-top flags, blanks the stored password hash, finishes the current activity and the
 * listener's activity, then dismisses the dialog.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.view.ConfirmDialog;

class LogoutClickListener implements View.OnClickListener {
	final AccountOptionClickListener listener;
	
	LogoutClickListener(AccountOptionClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(AccountActivity.activity,
				LoginSelect.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AccountActivity.activity.startActivity(intent);
		Bianqu.preferencesEditor.putString("passwordMd5", "");
		Bianqu.preferencesEditor.commit();

		Bianqu.currentActivity.finish();

		listener.activity.finish();

		ConfirmDialog.dismiss();
	}
}
