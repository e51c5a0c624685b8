package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.UserApi;
import com.lanvotra.bianqu.fragment.FeedFragment;
import com.lanvotra.bianqu.fragment.MessageFragment;
import com.lanvotra.bianqu.fragment.MyFragment;
import com.lanvotra.bianqu.fragment.SettingFragment;
import com.lanvotra.bianqu.location.LocationTracker;
import com.umeng.message.UmengRegistrar;

/**
 * Main screen: four tabs (cards, messages, my, more) in one container. All four fragments are added
 * at start and switched by hide/show, so each keeps its receivers and data.
 */
public class MainActivity extends FragmentActivity {

	FragmentManager fragmentManager;
	Fragment currentFragment;
	Fragment homeFragment;
	Fragment moreFragment;
	Fragment myFragment;
	Fragment messageFragment;

	private TextView[] tabs;

	/**
	 * Marks the chosen tab.
	 */
	void changeUI(View tab) {
		for (TextView view : tabs) {
			view.setTextColor(view == tab ? Color.parseColor("#FF4040") : Color.GRAY);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Bianqu.currentActivity = this;
		Bianqu.context = this;

		homeFragment = new FeedFragment();
		messageFragment = new MessageFragment();
		myFragment = new MyFragment();
		moreFragment = new SettingFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.add(R.id.mainContainer, homeFragment)
				.add(R.id.mainContainer, messageFragment)
				.add(R.id.mainContainer, myFragment)
				.add(R.id.mainContainer, moreFragment)
				.hide(messageFragment).hide(myFragment).hide(moreFragment)
				.commit();
		currentFragment = homeFragment;

		TextView homeTab = (TextView) findViewById(R.id.homeTab);
		TextView messageTab = (TextView) findViewById(R.id.messageTab);
		TextView myTab = (TextView) findViewById(R.id.myTab);
		TextView moreTab = (TextView) findViewById(R.id.moreTab);
		homeTab.setOnClickListener(new MainTabSwitchListener(this));
		moreTab.setOnClickListener(new MoreTabSwitchListener(this));
		myTab.setOnClickListener(new MyTabSwitchListener(this));
		messageTab.setOnClickListener(new MessageTabSwitchListener(this));
		tabs = new TextView[] { homeTab, messageTab, myTab, moreTab };
		changeUI(homeTab);

		LocationTracker.getInstance(getApplicationContext()).startTracking();

		// The success broadcast first loads the cards, the messages and the profile.
		new UserApi().login(Bianqu.sharedPreferences.getString("username", ""),
				Bianqu.sharedPreferences.getString("passwordMd5", ""), 2,
				UmengRegistrar.getRegistrationId(this),
				Bianqu.sharedPreferences.getString("longtitude", "100"),
				Bianqu.sharedPreferences.getString("latitude", "20"),
				new LoginResponseHandler(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_entries, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_words_new:
			intent = new Intent(this, WordActivity.class).putExtra("type", 2);
			break;
		case R.id.action_words_nearby:
			intent = new Intent(this, WordActivity.class).putExtra("type", 3);
			break;
		case R.id.action_words_hot:
			intent = new Intent(this, WordActivity.class).putExtra("type", 4);
			break;
		case R.id.action_words_mine:
			intent = new Intent(this, WordActivity.class).putExtra("type", 5);
			break;
		case R.id.action_words_replied:
			intent = new Intent(this, WordActivity.class).putExtra("type", 6);
			break;
		case R.id.action_album:
			intent = new Intent(this, PhotoGraghActivity.class);
			intent.putExtra("userId", Bianqu.sharedPreferences.getInt("userId", 0));
			break;
		case R.id.action_add_photo:
			intent = new Intent(this, AddPhotoActivity.class);
			break;
		case R.id.action_school_high:
			intent = new Intent(this, SchoolActivity.class).putExtra("schoolType", 1);
			break;
		case R.id.action_school_bachelor:
			intent = new Intent(this, SchoolActivity.class).putExtra("schoolType", 2);
			break;
		case R.id.action_school_master:
			intent = new Intent(this, SchoolActivity.class).putExtra("schoolType", 3);
			break;
		case R.id.action_city:
			intent = new Intent(this, LoactionSelectActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("locationType", 1);
			break;
		case R.id.action_user_guide:
			intent = new Intent(this, UserGuideActivity.class);
			intent.putExtra("type", 1);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}
}
