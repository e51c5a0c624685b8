package com.lanvotra.bianqu.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "n/140" counter under the feedback text in step with its length.
 */
class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.limitTextView.setText(s.length() + "/140");
	}
}
