/*
 * Redraws the profile list when the photo-download broadcast arrives, so newly cached images can
 * appear; the null check covers a fragment whose adapter has not been created yet.
 */
package com.lanvotra.bianqu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyPhotoReceiver extends BroadcastReceiver{
	final MyFragment fragment;
	
	MyPhotoReceiver(MyFragment fragment){
		super();
		this.fragment=fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG"
				.equals(intent.getAction())) {
			if(fragment.settingsAdapter!=null){
				fragment.settingsAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
