/*
 * Refresh handler for ChatActivity: message 1 makes the list adapter re-read chatItems, skipped
 * while the adapter is still null, and other codes do nothing.
 */
package com.lanvotra.bianqu.activity;

import android.os.Handler;
import android.os.Message;

class ChatRefreshHandler extends Handler{
	
	final ChatActivity activity;
	
	ChatRefreshHandler(ChatActivity activity){
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1:
			if(activity.adapter!=null){
				activity.adapter.notifyDataSetChanged();
			}
			break;
		default:break;
		}
		super.handleMessage(msg);
	}
	
}
