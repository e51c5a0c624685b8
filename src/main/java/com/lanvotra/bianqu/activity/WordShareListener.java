/*
 * Share-button handler for a word row. It passes its stored position to the word activity's
 * shareWord.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class WordShareListener
  implements View.OnClickListener
{
  final int position;
  final WordListAdapter adapter;

  WordShareListener(WordListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    adapter.wordActivity.shareWord(position);
  }
}
