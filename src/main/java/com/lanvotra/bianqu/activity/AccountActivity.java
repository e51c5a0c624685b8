package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.AccountAdapter;

/**
 * Account management: clear the cache, log out.
 */
public class AccountActivity extends Activity {

	static Context context;
	static Activity activity;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = this;
		activity = this;

		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (ListView) findViewById(R.id.accountListView);
		listView.setAdapter(new AccountAdapter(context));
		listView.setOnItemClickListener(new AccountOptionClickListener(this));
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
