/*
 * Supplies one row per entry of the shared WordActivity.wordList, each built from the
 * fragment_word_item layout with a background colour that cycles by position. Each row wires its
 * like, dislike, share and delete buttons to Word*Listener objects that call back into
 * wordActivity with the row position. It shows the score and vote lock taken from WordListFragment
 * and Bianqu.voteStore. Rows read wordList directly, so notifyDataSetChanged must be called after
 * the list changes.
 */
package com.lanvotra.bianqu.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.util.DistanceFormatter;
import com.lanvotra.bianqu.util.TimeFormatter;
import com.lanvotra.bianqu.fragment.WordListFragment;

import org.json.JSONException;
import org.json.JSONObject;

class WordListAdapter extends BaseAdapter
{
  private Context context;
  private PullToRefreshListView listView;
  
  final WordActivity wordActivity;
  
  public WordListAdapter(WordActivity wordactivity, Context context, PullToRefreshListView listView) 
  {
    wordActivity = wordactivity;
    this.context = context;
    this.listView = listView;
  }

  /**
   * Both branches equal the array length, so an empty wordList gives no rows.
   */
  public int getCount()
  {
    return WordActivity.wordList.length() > 0 ? WordActivity.wordList.length() : 0;
  }

  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

	public View getView(final int position, View convertView, ViewGroup parent)
  {
	TextView word_hot;
	TextView timetext;
	TextView word_text;
	
    // Each call inflates a new row and ignores convertView, so buttons and listeners never carry
    // over from another position.
    convertView = View.inflate(context, R.layout.fragment_word_item, null);
    View wordItemBac = convertView.findViewById(R.id.word_item_bac);

    word_text = (TextView)convertView.findViewById(R.id.word_text);
    timetext = (TextView) convertView.findViewById(R.id.timetext);
    word_hot = (TextView) convertView.findViewById(R.id.word_hot);
    TextView reply_num = (TextView) convertView.findViewById(R.id.reply_num);
    ImageView share_btn = (ImageView) convertView.findViewById(R.id.share_btn);
    ImageView delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);
    // When wordActivity.type is 5, the share button is hidden and the delete button shown. For any
    // other type, the layout's own visibility applies.
    if (wordActivity.type == 5) {
      share_btn.setVisibility(View.GONE);
      delete_btn.setVisibility(View.VISIBLE);
    }
    ImageView like_btn = (ImageView) convertView.findViewById(R.id.like_btn);
    ImageView dislike_btn = (ImageView) convertView.findViewById(R.id.dislike_btn);

    like_btn.setOnClickListener(new WordLikeListener(this, like_btn, 
    	dislike_btn, position));
    dislike_btn.setOnClickListener(new WordDislikeListener(this, like_btn, 
        dislike_btn, position));
    share_btn.setOnClickListener(new WordShareListener(this, position));

  // 背景颜色按位置循环使用七种
  int num = position % 7;
  // With seven colours, position 9 gives 9 % 7 = 2 and so the third colour, while positions 0, 7
  // and 14 share the first.
  if (num == 0)
    wordItemBac.setBackgroundColor(Color.parseColor("#2fd0c3"));
  else if (num == 1)
    wordItemBac.setBackgroundColor(Color.parseColor("#17a4c7"));
  else if (num == 2)
    wordItemBac.setBackgroundColor(Color.parseColor("#FF4040"));
  else if (num == 3)
    wordItemBac.setBackgroundColor(Color.parseColor("#9400D3"));
  else if (num == 4)
    wordItemBac.setBackgroundColor(Color.parseColor("#00BFFF"));
  else if (num == 5)
    wordItemBac.setBackgroundColor(Color.parseColor("#17c78c"));
  else if (num == 6) {
    wordItemBac.setBackgroundColor(Color.parseColor("#f125d2"));
  }
  try
  {
    // Here position indexes wordList directly, unlike the detail adapter, which offsets replies by
    // a header row.
    JSONObject wordObject = WordActivity.wordList.getJSONObject(position);
    String text = wordObject.getString("text");
    word_text.setText(text);
    String time = TimeFormatter.format(wordObject.getString("created_at"));
    timetext.setText(time + "，" + 
    	DistanceFormatter.format(wordObject.getString("distance")));
    // like_amount is shifted by the local vote: a value of 10 shows as 11 when liked and 9 when
    // disliked.
    if (WordListFragment.isLiked(wordObject.getString("id"))) {
      word_hot.setText("得分：" + 
    	String.valueOf(
    	Integer.parseInt(wordObject.getString("like_amount")) + 1));
    }
    else if (WordListFragment.isDisliked(wordObject.getString("id"))) {
      word_hot.setText("得分：" + 
    	String.valueOf(
    	Integer.parseInt(wordObject.getString("like_amount")) - 1));
    }
    else {
      word_hot.setText("得分：" + wordObject.getString("like_amount"));
    }

    reply_num.setText(wordObject.getString("reply_amount") + "条评论");

    // A stored like disables the like button and hides dislike, and a stored dislike does the
    // reverse. Both checks run independently.
    if (Bianqu.voteStore.hasLiked(wordObject.getString("id"))) {
      like_btn.setEnabled(false);
      dislike_btn.setVisibility(View.GONE);
    }
    if (Bianqu.voteStore.hasDisliked(wordObject.getString("id"))) {
      dislike_btn.setEnabled(false);
      like_btn.setVisibility(View.GONE);
    }

    // The delete listener is attached only after every field parses. A JSONException leaves the
    // row partly filled and its delete button without a handler.
    delete_btn.setOnClickListener(new WordDeleteListener(this, position));
  } 
  catch (JSONException jsonException) {
  }
    return convertView;
  }

}
