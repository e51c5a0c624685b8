/*
 * Opens AddReplyActivity for the current word. It passes wordId as an extra and starts the screen
 * for a result with request code 101, which PublishReplyResponseHandler answers with result code
 * 1001.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;

class ReplyButtonClickListener implements View.OnClickListener {
	final WordDetailActivity activity;

	ReplyButtonClickListener(WordDetailActivity wordDetailActivity) {
		activity = wordDetailActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context,
				AddReplyActivity.class);
		intent.putExtra("wordId", activity.wordId);
		activity.startActivityForResult(intent, 101);
	}
}
