package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.MessageApi;

import org.json.JSONArray;

/**
 * The photos exchanged with one user (extras toUserId, toNickname).
 */
public class ChatActivity extends Activity {

	static Context context;
	static JSONArray chatItems;

	String domain;
	final Handler handler = new ChatRefreshHandler(this);
	ChatListAdapter adapter;
	/** The other user's id (extra toUserId). */
	int cardStyle;
	/** The other user's nickname (extra toNickname). */
	String cardColor;

	private ListView listView;
	private MessageApi messageApi;
	private ChatPhotoReceiver photoReceiver;

	void markRead(int photoId) {
		messageApi.readMessage(photoId, cardStyle, new ChatStatusResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		context = this;
		chatItems = new JSONArray();
		messageApi = new MessageApi();
		cardStyle = getIntent().getIntExtra("toUserId", 0);
		cardColor = getIntent().getStringExtra("toNickname");
		setTitle(cardColor);

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (ListView) findViewById(R.id.chatListView);
		adapter = new ChatListAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver = new ChatPhotoReceiver(this);
		registerReceiver(photoReceiver, filter);

		messageApi.getChatPhotos(cardStyle, new ChatListResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(photoReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
