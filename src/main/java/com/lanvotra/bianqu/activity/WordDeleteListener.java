/*
 * Delete-button handler for a word row. It forwards its stored position to the word activity's
 * confirmDelete.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class WordDeleteListener implements View.OnClickListener {
	final int position;
	final WordListAdapter adapter;

	WordDeleteListener(WordListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.wordActivity.confirmDelete(position);
	}
}
