/*
 * Lists help entries fetched from HelpApi. onCreate creates the API client and clears the static
 * helpItems array before setupList sends the request and attaches a HelpListAdapter. The response
 * arrives in a HelpListResponseHandler holding this activity, and refreshList redraws the list
 * through notifyDataSetChanged. A plain Handler is created after setup, next to the
 * HelpListRefresher runnable kept in refreshTask.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.HelpApi;

import org.json.JSONArray;

public class HelpListActivity extends Activity{

	Context context;

	public HelpListAdapter listAdapter;
	public ListView listView;

	public HelpApi helpApi;

	/**
	 * Static array replaced with an empty one on every onCreate, so a new instance starts without
	 * entries left by an earlier one.
	 */
	public static JSONArray helpItems;

	Handler handler = null;
	Runnable refreshTask = new HelpListRefresher(this);
	
	private void bindViews() {
		listView = (ListView) findViewById(R.id.settingListView);
	}

	private void setupList() {
		loadSettings();

		listAdapter = new HelpListAdapter(this, context, listView);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new HelpItemClickListener(this));
	}
 
	public void loadSettings() {
		helpApi.getHelpList(createLoadCallback());
	}

	public void refreshList() {
		listAdapter.notifyDataSetChanged();
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createLoadCallback() {
		return new HelpListResponseHandler(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 returning result 1000 reloads the list. Other results are ignored, and
		// super is not called.
		if (requestCode == 100 && resultCode == 1000) {
			loadSettings();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helpApi = new HelpApi();
		helpItems = new JSONArray();
		setContentView(R.layout.activity_setting);

		context = this;

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		bindViews();
		setupList();

		handler = new Handler();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				break;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
