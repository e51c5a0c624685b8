/*
 * Broadcast receiver that posts message 1 to the chat activity's handler on the photo-download
 * action, so rows redraw with newly cached avatars; all other actions are ignored.
 */
package com.lanvotra.bianqu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class ChatPhotoReceiver extends BroadcastReceiver{

	final ChatActivity activity;
	
	ChatPhotoReceiver(ChatActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG"
				.equals(intent.getAction())) {
			Message msg;
			msg=new Message();
			msg.what=1;
			activity.handler.sendMessage(msg);
		}	
	}
	
}
