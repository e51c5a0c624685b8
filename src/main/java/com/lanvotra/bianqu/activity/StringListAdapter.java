/*
 * List adapter over the load-more activity's items strings. getView ignores the recycled view
 * argument and builds a fresh TextView with the application context on every call, sized 20 in the
 * default sp unit. getItem returns the string that ListItemClickListener casts.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StringListAdapter extends BaseAdapter {
	final PullAndLoadMoreActivity activity;
	
	StringListAdapter(PullAndLoadMoreActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int index) {
		return activity.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		TextView textView = new TextView(activity.getApplicationContext());
		textView.setTextSize(20);

		textView.setText(activity.items.get(index));

		return textView;
	}

}
