package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.charon.pulltorefreshlistview.LoadMoreListView;
import com.lanvotra.bianqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample of the load-more list: reaching the last row adds a row.
 */
public class LoadMoreActivity extends Activity {

	List<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	LoadMoreListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_more);
		for (int i = 0; i < 20; i++) {
			items.add("Item " + i);
		}
		listView = (LoadMoreListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
	}
}
