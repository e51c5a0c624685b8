/*
 * Update button for the update dialog: it clears awaitingResult, closes the dialog and opens the
 * update URL from the check response with an ACTION_VIEW intent, so the system picks an app to
 * handle it.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateConfirmListener implements View.OnClickListener{
	final UpdateCheckResponseHandler handler;
	final String url;
	
	UpdateConfirmListener(UpdateCheckResponseHandler handler,String url){
		this.handler=handler;
		this.url=url;
	}
	
	@Override
	public void onClick(View v) {
		handler.fragment.awaitingResult=false;
		ConfirmDialog.dismiss();
		// Uri.parse does not validate the string; startActivity throws ActivityNotFoundException
		// when no installed app handles the URI.
		final Uri uri = Uri.parse(url);
		handler.fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
