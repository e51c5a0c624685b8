package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateConfirmListener implements View.OnClickListener{
	final UpdateCheckResponseHandler checker;
	final String url;
	
	UpdateConfirmListener(UpdateCheckResponseHandler checker,String url){
		this.checker=checker;
		this.url=url;
	}
	
	@Override
	public void onClick(View v) {
		// Clears the pending flag first, then opens the update URL with ACTION_VIEW in whatever
		// app handles it.
		checker.checker.awaitingResult=false;
		ConfirmDialog.dismiss();
		final Uri uri = Uri.parse(url);
		checker.checker.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
