/*
 * Opens a chat with the sender of the tapped message. It then marks that row read on screen and in
 * MessageFragment.readUserIds, so later redraws keep it read.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.activity.ChatActivity;

import org.json.JSONObject;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment owner;

	ItemClickListener(MessageFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		try {
			// The list position is one ahead of messageList: tapping position 1 reads entry 0. A
			// JSON or lookup failure is printed and ends the handler at that step.
			JSONObject item = MessageFragment.messageList.getJSONObject(i - 1);
			Intent intent = new Intent(MessageFragment.appContext, ChatActivity.class);
			intent.putExtra("toUserId", item.getInt("userId"));
			intent.putExtra("toNickname", item.getString("nickname"));
			// 打开聊天页面
			this.owner.startActivity(intent);
			TextView view2 = (TextView) view.findViewById(R.id.tipView);
			view2.setText("已读");
			view2.setTextColor(Color.parseColor("#08ecbe"));
			MessageFragment.readUserIds.add(item.getString("userId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
