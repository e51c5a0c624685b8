/*
 * Like-button handler for the header row of the word detail list. It hands both vote buttons of
 * that row and its position to the activity's like method on each click.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.ImageView;

class DetailLikeListener implements View.OnClickListener {
	final int position;

	final WordDetailAdapter adapter;
	final ImageView likeButton;
	final ImageView dislikeButton;

	DetailLikeListener(WordDetailAdapter wordDetailAdapter, ImageView likeButton,
			ImageView dislikeButton, int position) {
		this.adapter = wordDetailAdapter;
		this.likeButton = likeButton;
		this.dislikeButton = dislikeButton;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.activity
				.like(likeButton, dislikeButton, position);
	}
}
