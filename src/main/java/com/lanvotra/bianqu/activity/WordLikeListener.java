/*
 * Like-button handler for a row of the word list. It passes that row's two vote buttons and its
 * position to the word activity's likeWord on each click.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.ImageView;

class WordLikeListener
  implements View.OnClickListener
{
  final int position;

  final WordListAdapter adapter;
  final ImageView likeButton;
  final ImageView dislikeButton;

  WordLikeListener
  (WordListAdapter wordlistadapter, 
	  ImageView likeButton, 
	  ImageView dislikeButton, int position)
  {
    adapter = wordlistadapter;
    this.likeButton = likeButton;
    this.dislikeButton = dislikeButton;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    adapter.wordActivity.likeWord(likeButton, dislikeButton, position);
  }
}
