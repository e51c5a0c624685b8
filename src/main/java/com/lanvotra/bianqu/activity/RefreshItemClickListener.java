/*
 * Item click listener that toasts the clicked item. The adapter's item is cast to String, so the
 * adapter must hold strings or the cast throws.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RefreshItemClickListener implements AdapterView.OnItemClickListener {
	final PullToRefreshActivity activity;
	
	RefreshItemClickListener(PullToRefreshActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Toast.makeText(activity,
				(String) activity.listView.getAdapter().getItem(position),
				Toast.LENGTH_SHORT).show();
	}
}
