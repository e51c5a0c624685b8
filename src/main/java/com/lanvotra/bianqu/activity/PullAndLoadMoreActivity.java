package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample of the list with both pull-to-refresh and load-more: each adds a row, a tap shows the
 * row's text.
 */
public class PullAndLoadMoreActivity extends Activity {

	List<String> items = new ArrayList<String>();
	BaseAdapter adapter;
	PullRefreshAndLoadMoreListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_and_load_more);
		for (int i = 0; i < 20; i++) {
			items.add("Item " + i);
		}
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.listView);
		adapter = new StringListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnLoadMoreListener(new PullAndLoadMoreListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}
}
