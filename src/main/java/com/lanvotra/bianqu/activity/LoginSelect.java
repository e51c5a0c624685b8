/*
 * Entry screen offering register and login buttons. Their listeners are built in the constructor
 * with this activity and attached once the views are bound. Back ends the whole process.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanvotra.bianqu.R;

public class LoginSelect extends Activity{
	
	private View.OnClickListener registerListener;
	private View.OnClickListener loginListener;
	private Button registerButton, loginButton;
	Context context;
	
	public LoginSelect() {
		registerListener = new SignClickListener(this);
		loginListener = new LoginEntryClickListener(this);
	}
	
	private void bindViews() {
		registerButton = (Button) findViewById(R.id.registerBtn);
		loginButton = (Button) findViewById(R.id.loginBtn);
	}
	
	private void bindListeners() {
		registerButton.setOnClickListener(registerListener);
		loginButton.setOnClickListener(loginListener);
	}
	@Override
	  public void onBackPressed() {
		  System.exit(0);
	  }
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// This call must come before setContentView for the no-title feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_select);

		context = this;
		
		bindViews();
		bindListeners();
		
	}
}
