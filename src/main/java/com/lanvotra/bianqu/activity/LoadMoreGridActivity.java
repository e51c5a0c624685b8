package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.charon.pulltorefreshlistview.LoadMoreGridView;
import com.lanvotra.bianqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample of the load-more grid: reaching the last cell adds two cells, with a footer shown while
 * loading.
 */
public class LoadMoreGridActivity extends Activity {

	List<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	LoadMoreGridView gridView;
	View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_more_grid);
		for (int i = 0; i < 20; i++) {
			items.add("Item " + i);
		}
		gridView = (LoadMoreGridView) findViewById(R.id.gridView);
		footerView = findViewById(R.id.footerView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		gridView.setAdapter(adapter);
		gridView.setOnLoadMoreListener(new LoadMoreGridListener(this));
	}
}
