/*
 * Email and password sign-in screen that reuses the login layout, hides the change-account link
 * and loads no avatar. A "type" extra of 1 sets the title. Valid input goes to a LoginPlusTask
 * holding this activity, and a tap on the root layout goes to LoginPlusLayoutClickListener.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ProfileApi;
import com.lanvotra.bianqu.api.UpdateApi;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginPlusActivity extends Activity implements View.OnClickListener {
	private Context context;
	EditText accountEditText, passwordEditText;
	Button loginButton;

	private ProfileApi profileApi;
	private UpdateApi updateApi;
	HttpClient httpClient;
	private int loginType;
	private ImageView avatarImageView;
	
	public LoginPlusActivity() {
		httpClient = new DefaultHttpClient();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_login_btn_login:
				String account = accountEditText.getText().toString().trim();
				String password =passwordEditText.getText().toString().trim();
				
				// Same validation order as in LoginActivity: both fields empty gives one toast,
				// then the account is checked, then the password. The task gets the untrimmed
				// text.
				if (TextUtils.isEmpty(account)&& (TextUtils.isEmpty(password))) {
					Toast.makeText(LoginPlusActivity.this, "邮箱和密码不能为空", Toast.LENGTH_LONG).show();
				}else{
					if(TextUtils.isEmpty(account)){
						Toast.makeText(LoginPlusActivity.this, "请输入电子邮箱", Toast.LENGTH_LONG).show();
					}else{
						if(TextUtils.isEmpty(password)){
							Toast.makeText(LoginPlusActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
						}else{
							new LoginPlusTask(LoginPlusActivity.this)
							.execute(accountEditText.getText()
									.toString(),
									passwordEditText.getText()
											.toString());
						}
					}
				}
		break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_login);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setLogo(R.drawable.left_arrow);
		accountEditText = (EditText) findViewById(R.id.activity_login_input_account);
		passwordEditText = (EditText) findViewById(R.id.activity_login_input_password);
		loginButton = (Button) findViewById(R.id.activity_login_btn_login);
		
		avatarImageView = (ImageView)findViewById(R.id.activity_login_avatar);
		
		// The click listener is attached through a fresh findViewById lookup of the same id that
		// loginButton holds.
		findViewById(R.id.activity_login_btn_login).setOnClickListener(this);

		TextView noticeView = (TextView) findViewById(R.id.notice_change_account);
		// GONE also removes the link's space from the layout.
		noticeView.setVisibility(View.GONE);

		profileApi = new ProfileApi();
		updateApi = new UpdateApi();

		Intent intent = getIntent(); 
		// Any type other than 1, including a missing extra (which reads as 0), keeps the default
		// title.
		loginType = intent.getIntExtra("type", 0);

		
		if(loginType ==1){
			setTitle("登录");
		}
		
		((RelativeLayout) findViewById(R.id.activity_login_lay)).setOnClickListener(new LoginPlusLayoutClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home returns true after onBackPressed, so super is not reached for it.
				onBackPressed();
				return true;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
