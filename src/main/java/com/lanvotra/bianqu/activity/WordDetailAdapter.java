/*
 * Supplies the rows of the word detail list. Row 0 shows the word held in activity.wordData, and
 * each later row shows one entry of the shared WordDetailActivity.replyList. The header row wires
 * its like, dislike and share buttons to Detail*Listener objects that call back into the activity,
 * and it reads vote state from WordListFragment and Bianqu.voteStore. The adapter keeps no list of
 * its own, so notifyDataSetChanged must be called after replyList is replaced or appended to.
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

class WordDetailAdapter extends BaseAdapter {
	private Context context;
	private PullToRefreshListView listView;
	final WordDetailActivity activity;

	public WordDetailAdapter(WordDetailActivity wordDetailActivity,Context context,
			PullToRefreshListView listView) {
		this.activity = wordDetailActivity;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * There is one header row plus one row per reply. Three replies give 4 rows, and an empty
	 * replyList still gives the single header row.
	 */
	@Override
	public int getCount() {
		return (WordDetailActivity.replyList.length() > 0) ? WordDetailActivity.replyList
				.length() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 第0项显示原文，其后各项显示评论
		if (position == 0) {
			// A fresh view is inflated on every call and convertView is ignored, so no buttons or
			// text carry over from another row.
			convertView = View.inflate(context, R.layout.fragment_word_item,
					null);
			convertView.findViewById(R.id.word_item_bac).setBackgroundColor(
					Color.parseColor("#2fd0c3"));

			TextView word_text = (TextView) convertView
					.findViewById(R.id.word_text);
			TextView timetext = (TextView) convertView
					.findViewById(R.id.timetext);
			TextView word_hot = (TextView) convertView
					.findViewById(R.id.word_hot);
			TextView reply_num = (TextView) convertView
					.findViewById(R.id.reply_num);
			ImageView share_btn = (ImageView) convertView
					.findViewById(R.id.share_btn);
			ImageView like_btn = (ImageView) convertView
					.findViewById(R.id.like_btn);
			ImageView dislike_btn = (ImageView) convertView
					.findViewById(R.id.dislike_btn);

			like_btn.setOnClickListener(new DetailLikeListener(this,
					like_btn, dislike_btn, position));
			dislike_btn.setOnClickListener(new DetailDislikeListener(this,
					like_btn, dislike_btn, position));
			share_btn.setOnClickListener(new DetailShareListener(this, position));

			try {
				String text = activity.wordData.getString("text");
				word_text.setText(text);
				String time = TimeFormatter.format(activity.wordData
						.getString("created_at"));
				timetext.setText(time
				    + "，"
				    + DistanceFormatter.format(activity.wordData
				        .getString("distance")));
				// The score shown is like_amount adjusted by the local vote. With like_amount 5, a
				// liked word shows 6, a disliked one shows 4, and otherwise 5 is shown.
				if (WordListFragment
				    .isLiked(activity.wordData.getString("id"))) {
				  word_hot.setText("得分："
				      + String.valueOf(Integer.parseInt(activity.wordData
				          .getString("like_amount")) + 1));
				} else if (WordListFragment
				    .isDisliked(activity.wordData.getString("id"))) {
				  word_hot.setText("得分："
				      + String.valueOf(Integer.parseInt(activity.wordData
				          .getString("like_amount")) - 1));
				} else {
					word_hot.setText("得分："
				      + activity.wordData.getString("like_amount"));
				}
				reply_num.setText(activity.wordData
				    .getString("reply_amount") + "条评论");

				// A recorded vote locks the row: the chosen button is disabled and the opposite
				// one hidden. The two checks are independent, so both can apply.
				if (Bianqu.voteStore.hasLiked(activity.wordData.getString("id"))) {
					like_btn.setEnabled(false);
					dislike_btn.setVisibility(View.GONE);
				}
				if (Bianqu.voteStore.hasDisliked(activity.wordData
				    .getString("id"))) {
					dislike_btn.setEnabled(false);
					like_btn.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				// A missing field stops filling the header at that point, but the partly filled
				// row is still returned.
				e.printStackTrace();
			}
		} else {
			convertView = View.inflate(context, R.layout.activity_reply_item,
					null);
			TextView reply_text = (TextView) convertView
					.findViewById(R.id.reply_text);
			TextView reply_time = (TextView) convertView
					.findViewById(R.id.reply_time);
			try {
				// Reply rows are offset by one from replyList: row 1 shows replyList[0], and row 3
				// shows replyList[2].
				String text = WordDetailActivity.replyList.getJSONObject(
						position - 1).getString("replyment");
				String time = WordDetailActivity.replyList.getJSONObject(
						position - 1).getString("created_at");
				reply_text.setText(text);
				reply_time.setText(TimeFormatter.format(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
