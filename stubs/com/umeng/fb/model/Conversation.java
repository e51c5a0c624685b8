// Stands in for Umeng feedback's Conversation: keeps the user's replies in order; sync hands the
// ones not yet sent to the listener (no developer replies come back) and marks them sent.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	public interface SyncListener {
		void onReceiveDevReply(List<String> replies);

		void onSendUserReply(List<String> replies);
	}

	private final List<String> userReplies = new ArrayList<String>();
	private int sent;

	public void addUserReply(String text) {
		userReplies.add(text);
	}

	public void sync(SyncListener listener) {
		List<String> sending = new ArrayList<String>(userReplies.subList(sent, userReplies.size()));
		sent = userReplies.size();
		listener.onSendUserReply(sending);
		listener.onReceiveDevReply(new ArrayList<String>());
	}
}
