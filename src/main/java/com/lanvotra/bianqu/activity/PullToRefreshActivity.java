package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.lanvotra.bianqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample of the pull-to-refresh list: each pull adds a row, a tap shows the row's text.
 */
public class PullToRefreshActivity extends Activity {

	List<String> items = new ArrayList<String>();
	BaseAdapter adapter;
	PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_to_refresh);
		for (int i = 0; i < 20; i++) {
			items.add("Item " + i);
		}
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new StringAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshListener(this));
		listView.setOnItemClickListener(new RefreshItemClickListener(this));
	}
}
