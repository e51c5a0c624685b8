package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.FeedApi;

import org.json.JSONArray;

/**
 * My album: the user's own photos as a list, with pull-down refresh and load-more.
 */
public class FeedActivity extends Activity {

	static JSONArray feedList;

	String domain;
	FeedAdapter adapter;
	final Handler handler = new FeedHandler(this);
	PullRefreshAndLoadMoreListView listView;

	private Context context;
	private FeedApi feedApi;
	private PhotoDownloadReceiver photoReceiver;

	/**
	 * Requests the first page.
	 */
	void showRefreshing() {
		feedApi.getMyFeeds(0, Bianqu.sharedPreferences.getString("longtitude", "100"),
				Bianqu.sharedPreferences.getString("latitude", "20"), new FeedRefreshResponseHandler(this));
	}

	/**
	 * Requests the page after the last loaded item. With an empty list nothing is requested.
	 */
	void showLoadingMore() {
		try {
			int lastId = feedList.getJSONObject(feedList.length() - 1).getInt("id");
			feedApi.getMyFeeds(lastId, Bianqu.sharedPreferences.getString("longtitude", "100"),
					Bianqu.sharedPreferences.getString("latitude", "20"), new FeedMoreResponseHandler(this));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed);
		context = this;
		feedList = new JSONArray();
		feedApi = new FeedApi();

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.feedListView);
		adapter = new FeedAdapter(this, context, listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FeedRefreshListener(this));
		listView.setOnLoadMoreListener(new FeedLoadMoreListener(this));
		listView.setOnItemClickListener(new FeedItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver = new PhotoDownloadReceiver(this);
		registerReceiver(photoReceiver, filter);

		showRefreshing();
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
