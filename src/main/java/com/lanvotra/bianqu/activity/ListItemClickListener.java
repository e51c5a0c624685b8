/*
 * Item click listener that toasts the clicked item. The adapter's item is cast to String, so the
 * adapter must hold strings or the cast throws.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final PullAndLoadMoreActivity activity;

	ListItemClickListener(PullAndLoadMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(activity,
				(String) activity.listView.getAdapter().getItem(position),
				Toast.LENGTH_SHORT).show();
	}

}
