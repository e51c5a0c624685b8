package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.HelpAdapter;

/**
 * About menu: user manual, privacy policy and user agreement, version and contacts.
 */
public class AboutActivity extends Activity {

	static Context context;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		context = this;

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (ListView) findViewById(R.id.aboutListView);
		listView.setAdapter(new HelpAdapter(context));
		listView.setOnItemClickListener(new AboutItemClickListener(this));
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
