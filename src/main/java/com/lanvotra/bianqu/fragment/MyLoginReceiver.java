/*
 * Reloads the fragment's profile when the login-success broadcast arrives, so the name and avatar
 * are fetched again after signing in; other actions are ignored.
 */
package com.lanvotra.bianqu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyLoginReceiver extends BroadcastReceiver{
	final MyFragment fragment;
	
	MyLoginReceiver(MyFragment fragment){
		super();
		this.fragment=fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG"
				.equals(intent.getAction())) {
			fragment.reloadProfile();
		}
	}
	
}
