/*
 * Turns message 1 from the response handlers, tasks and receivers into an adapter redraw; other
 * codes are ignored.
 */
package com.lanvotra.bianqu.fragment;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final MessageFragment owner;

	UiHandler(MessageFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			// The adapter exists only after onCreateView, so an earlier message causes no redraw.
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
