/*
 * Lists the rows of an AboutAdapter in a ListView on the about-us layout, with the action-bar logo
 * acting as a back button.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.AboutAdapter;

public class VersionActivity extends Activity {
	private ListView listView;
	private Context context;
	private AboutAdapter versionAdapter;

	private void findListView() {
		listView = (ListView) this.findViewById(R.id.aboutListView);
	}

	private void setupList() {
		// context is set in onCreate before this runs, so the adapter receives the activity.
		versionAdapter = new AboutAdapter(context);
		// OVER_SCROLL_ALWAYS keeps the overscroll effect even when the list is shorter than the
		// screen.
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setAdapter(versionAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		context = this;
		findListView();
		setupList();

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button behaves the same as the system Back key.
			onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
