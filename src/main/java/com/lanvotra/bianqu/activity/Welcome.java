/*
 * Works as the launch screen. It sets up the shared Bianqu state, registers with AppManager, fades
 * its image in over two seconds and starts push messaging. A relaunch that only brings an existing
 * task forward finishes at once. fetchStartupData sends the version check. checkLogin posts 1 to
 * redirectHandler when a username, a password hash and a non-zero userId are all stored, and 0
 * otherwise.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ProfileApi;
import com.lanvotra.bianqu.api.UpdateApi;
import com.umeng.message.PushAgent;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import tools.AppManager;

public class Welcome extends Activity {

	private ImageView welcomeImageView;
	private UpdateApi checkRequest;
	private ProfileApi userInfoRequest;
	HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Receives checkLogin's message; the what field carries the login result.
	 */
	final Handler redirectHandler = new WelcomeHandler(this);

	final void fetchStartupData() {
		checkRequest.checkUpdate(2, Bianqu.appVersion, new UpdateCheckResponseHandler(this));
	}

	final void checkLogin() {
		System.out.println("username是：" + Bianqu.sharedPreferences.getString("username", "").equals(""));
		System.out.println("passwordMd5是：" + Bianqu.sharedPreferences.getString("passwordMd5", "").equals(""));
		System.out.println("userId是：" + Bianqu.sharedPreferences.getInt("userId", 0));
		if (!Bianqu.sharedPreferences.getString("username", "").equals("")
				&& !Bianqu.sharedPreferences.getString("passwordMd5", "").equals("")
				&& Bianqu.sharedPreferences.getInt("userId", 0) != 0) {
			Message msg = new Message();
			msg.what = 1;
			redirectHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 0;
			redirectHandler.sendMessage(msg);
		}
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process, not just this screen.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set when a launch only brings an already running task forward. Finishing
		// here avoids a second splash and a second round of setup.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			Bianqu.initialize();
			Bianqu.initializeEnvironment();
			AppManager.getInstance().addActivity(this);
			View view = View.inflate(this, R.layout.activity_welcome, null);
			welcomeImageView = (ImageView) view.findViewById(R.id.welcomeView);
			setContentView(view);
			// Opacity goes from 0.3 to 1.0 over 2000 ms. WelcomeAnimationListener is attached to
			// this same animation object.
			AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
			animation.setDuration(2000);
			view.startAnimation(animation);
			animation.setAnimationListener(new WelcomeAnimationListener(this));
			checkRequest = new UpdateApi();
			userInfoRequest = new ProfileApi();
			PushAgent.getInstance(this).enable();
			PushAgent.getInstance(this).onAppStart();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
}
