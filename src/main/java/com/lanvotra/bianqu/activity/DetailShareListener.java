/*
 * Share-button handler for the detail header row. It passes its stored row position to the
 * activity's share method.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class DetailShareListener
  implements View.OnClickListener
{
  final int position;
  final WordDetailAdapter adapter;

  DetailShareListener(WordDetailAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    adapter.activity.share(position);
  }
}
