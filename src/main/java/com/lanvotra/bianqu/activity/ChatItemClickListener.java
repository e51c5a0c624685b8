/*
 * Opens the detail screen for a tapped chat entry and marks that entry read. The row's fields are
 * read from the shared static ChatActivity.chatItems array at the tapped position. Photo and
 * avatar paths are resolved against the activity's domain, and the result is packed into a
 * CardModel that goes to FeedDetailActivity as a parcelable extra. The activity is then told to
 * mark the feed read, and the row's tip label is updated in place.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.andtinder.model.CardModel;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.util.UrlUtils;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;
	ChatItemClickListener(ChatActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// A missing key makes getInt or getString throw a JSONException, which jumps to the
			// catch, so no screen is opened and the row is not marked.
			int feedId = ChatActivity.chatItems.getJSONObject(position).getInt("id");
			int userId = ChatActivity.chatItems.getJSONObject(position).getInt("userId");
			String avatar = ChatActivity.chatItems.getJSONObject(position).getString("avatar");
			String createdAt = ChatActivity.chatItems.getJSONObject(position).getString(
					"created_at");
			int readNum = ChatActivity.chatItems.getJSONObject(position)
					.getInt("read_num");
			int likeNum = ChatActivity.chatItems.getJSONObject(position).getInt("like_num");
			String text = ChatActivity.chatItems.getJSONObject(position).getString("text");
			String nickname = ChatActivity.chatItems.getJSONObject(position).getString("nickname");
			String photoUrl=ChatActivity.chatItems.getJSONObject(position).getString("photo_url");
			
			String photoFullUrl=UrlUtils.resolveUrl(activity.domain, photoUrl);
			String avatarFullUrl=UrlUtils.resolveUrl(activity.domain, avatar);
			
			// The constructor is positional: nickname and userId are each passed twice, and the
			// literal "0" and 2 sit in fixed slots, so reordering arguments changes which field
			// each value lands in.
			CardModel model=new CardModel(text,nickname,feedId,userId,readNum,likeNum,"0"
					,createdAt,nickname,avatarFullUrl,photoFullUrl
					,activity.cardStyle,userId,activity.cardColor,2
					,activity.domain);
			
			Bundle bundle=new Bundle();
			bundle.putParcelable("photoData", model);
			
			// The intent is built and started from the static ChatActivity.context, not from this
			// listener's activity field.
			Intent intent=new Intent(ChatActivity.context,FeedDetailActivity.class);
			intent.putExtras(bundle);
			ChatActivity.context.startActivity(intent);
			
			// The tip text and colour are changed directly on the tapped row view; any later
			// rebind by ChatListAdapter redraws the tip from the entry's check_status instead.
			activity.markRead(feedId);
			TextView textView = (TextView)view.findViewById(R.id.tipView);
			textView.setText("已读");
			textView.setTextColor(Color.parseColor("#08ecbe"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
