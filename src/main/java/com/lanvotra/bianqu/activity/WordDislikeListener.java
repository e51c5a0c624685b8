/*
 * Dislike-button handler for a row of the word list. It passes that row's like and dislike buttons
 * and its position to the word activity's dislikeWord on each click.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.ImageView;

class WordDislikeListener
  implements View.OnClickListener
{
	final int position;

	final WordListAdapter adapter;
	final ImageView likeButton;
	final ImageView dislikeButton;
	
  WordDislikeListener(WordListAdapter wordListAdapter, ImageView likeButton,
      ImageView dislikeButton, int position)
  {
    this.adapter = wordListAdapter;
    this.likeButton = likeButton;
    this.dislikeButton = dislikeButton;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
	  adapter.wordActivity.dislikeWord(likeButton, dislikeButton, position);
  }
}
