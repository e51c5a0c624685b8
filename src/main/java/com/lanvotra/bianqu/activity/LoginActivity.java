/*
 * Signs a returning user in with email and password. onCreate binds the form and shows the saved
 * avatar from the external cache, or starts a download of it. It also pre-fills and locks the
 * saved username and turns a footer text into a clickable change-account link. Tapping login
 * validates both fields and hands them to a LoginTask holding this activity; a tap on the root
 * layout goes to LoginLayoutClickListener.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ProfileApi;
import com.lanvotra.bianqu.api.UpdateApi;
import com.lanvotra.bianqu.util.FileNameUtil;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends Activity implements View.OnClickListener {
	Context context;
	EditText accountEditText, passwordEditText;
	Button loginButton;

	private ProfileApi profileApi;
	private UpdateApi updateApi;
	HttpClient httpClient;
	private ImageView avatarImageView;

	/**
	 * The HttpClient is built in the constructor, so each activity instance gets its own.
	 */
	public LoginActivity() {
		httpClient = new DefaultHttpClient();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_login_btn_login:
				String account = accountEditText.getText().toString().trim();
				String password =passwordEditText.getText().toString().trim();
				
				// The checks are ordered so that both fields empty gives one combined toast;
				// otherwise the first empty field is reported. For example, account "a@b" with
				// password "  " trims the password to empty and shows the password prompt.
				if (TextUtils.isEmpty(account)&& (TextUtils.isEmpty(password))) {
					Toast.makeText(LoginActivity.this, "邮箱和密码不能为空", Toast.LENGTH_LONG).show();
				}else{
					if(TextUtils.isEmpty(account)){
						Toast.makeText(LoginActivity.this, "请输入电子邮箱", Toast.LENGTH_LONG).show();
					}else{
						if(TextUtils.isEmpty(password)){
							Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
						}else{
							// The task receives the untrimmed text, so surrounding spaces are
							// still sent once the trimmed check passes.
							new LoginTask(LoginActivity.this)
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
		
		findViewById(R.id.activity_login_btn_login).setOnClickListener(this);

		String avatarUrl = Bianqu.sharedPreferences.getString("myAvatarUrl", "");
		
		// The avatar file is <external cache>/avatar/ plus FileNameUtil.getFileName(avatarUrl). If
		// it is missing, a download starts, and both that file and a matching /cache/ file are
		// passed to the download handler. Otherwise the bitmap is decoded now. A null cache dir
		// throws into the catch, and the avatar stays empty.
		if (avatarUrl!=null && !avatarUrl.contentEquals("")) {
		//显示头像
			try {
				File avatars = new File(context.getApplicationContext().getExternalCacheDir().getAbsolutePath()
						+"/avatar/" + FileNameUtil.getFileName(avatarUrl));
				File cache = new File(Bianqu.instance.getApplicationContext().getExternalCacheDir().getAbsolutePath() +"/cache/"+ FileNameUtil.getFileName(avatarUrl));
				if (!avatars.exists()) {
					Bianqu.downloadFile(avatarUrl, Bianqu.instance.createDownloadHandler(avatars, cache));
				} else {
					avatarImageView.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(avatarUrl)));
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(!Bianqu.sharedPreferences.getString("username", "").equals("") && Bianqu.sharedPreferences.getString("username", "")!=null){
			accountEditText.setText(Bianqu.sharedPreferences.getString("username", ""));
			// A saved username fills the account field and makes it non-focusable.
			accountEditText.setFocusable(false);
		}
		
		//最下面的切换账号链接
		TextView noticeView = (TextView) findViewById(R.id.notice_change_account);
		SpannableString spannableString = new SpannableString("切换账号");
		spannableString.setSpan(new LoginLinkSpan(this),0, "切换账号".length(),
	            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		noticeView.setText(spannableString);
		// LinkMovementMethod is what makes the LoginLinkSpan over the whole "切换账号" text respond to
		// taps.
		noticeView.setMovementMethod(LinkMovementMethod.getInstance());

		profileApi = new ProfileApi();
		updateApi = new UpdateApi();
		
		((RelativeLayout) findViewById(R.id.activity_login_lay)).setOnClickListener(new LoginLayoutClickListener(this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				return true;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
