/*
 * Sign-up screen that collects email, password, confirmation, nickname and an avatar on a single
 * page held in a ViewPager, then starts SignUpTask. The avatar goes through a chain of activity
 * results. A gallery pick (request 123) or a camera shot (124) is handed to Bianqu.cropPhoto,
 * whose result comes back as 125. That result is decoded from compressedPath, shown, and uploaded
 * at once through an UploadPhotoActivity instance with upload type 100. The text fields are read
 * into the email and password fields on every click, and back navigation depends on whether email
 * has been read yet.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.SignPagerAdapter;
import com.lanvotra.bianqu.api.ProfileApi;
import com.lanvotra.bianqu.api.UpdateApi;
import com.lanvotra.bianqu.util.ToastUtil;
import com.lanvotra.bianqu.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class SignActivity extends FragmentActivity implements
		View.OnClickListener {

	ProgressHud loadingDialog;

	/**
	 * Camera output file; it must be non-null by the time result 124 arrives, and it is kept
	 * across process death by onSaveInstanceState.
	 */
	File tempPhotoFile;
	private ImageView avatarView;

	private com.lanvotra.bianqu.api.ProfileApi registerRequest;

	private UpdateApi updateApi;
	private ViewPager viewPager;

	String nickname;
	View createAccountView;
	private SignPagerAdapter pagerAdapter;

	private String password;

	private String email;
	HttpClient httpClient = new DefaultHttpClient();

	private String confirmPassword;

	/**
	 * 头像文件路径
	 */
	private String avatarPath;

	/**
	 * 原始照片的文件路径
	 */
	String imagePath;

	/**
	 * Destination of the cropped image, chosen in results 123 and 124 and read back in result 125;
	 * each pick gets a fresh cache path.
	 */
	private String compressedPath;
	private final int modeCamera = 0;

	private final int modeGallery = 1;
	private int currentMode = modeCamera;
	Context hostContext;

	AlertDialog dialog;

	private static boolean signAgreed = false;

	private void showInvalidImageDialog() {
		AlertDialog dialog = new AlertDialog.Builder(SignActivity.this)
				.setTitle("提示")
				.setMessage("您选择的不是有效的图片")
				.setPositiveButton("确定",
						new SignDialogCancelListener(SignActivity.this))
				.create();
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// email is only filled in by onClick, so before any tap on the page it is null and back
		// exits directly; after a tap with a non-blank account field the user must confirm
		// leaving.
		if (TextUtils.isEmpty(email)) {
			finish();
		} else {
			new AlertDialog.Builder(SignActivity.this, 3)
					.setTitle("确定放弃注册？")
					.setPositiveButton("确定",
							new SignDialogExitListener(SignActivity.this))
					.setNegativeButton("取消", new EmptyDialogClickListener(SignActivity.this)).create()
					.show();
		}
	}

	/**
	 * 显示头像选择对话框
	 */
	private void showAvatarPicker() {
		// The action sheet is built from hostContext, so the theme set on it here is the one in
		// effect when the sheet is created.
		hostContext.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog.createBuilder(hostContext, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles("摄像头拍照", "从相册选择")
				.setCancelableOnTouchOutside(true)
				.setListener(new AvatarSheetListener(SignActivity.this)).show();

	}

	/**
	 * UploadPhotoActivity is created with new rather than started, and only its context field is
	 * filled, so the upload task's toasts appear on this screen and its progressDialog stays null.
	 * Upload type 100 makes UploadTask store the returned URL under "myAvatarUrl".
	 */
	public void uploadAvatar(String path) {
		UploadPhotoActivity uploadActivity = new UploadPhotoActivity();
		uploadActivity.context = this;
		uploadActivity.startUpload(path, "", 100,
				createUploadCallback());

	}

	public com.loopj.android.http.AsyncHttpResponseHandler createUploadCallback() {
		return new PublishResponseHandler(SignActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled pick, shot or crop leaves the current
		// avatar as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 123:
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// 好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = getContentResolver().query(originalUri,
						proj, null, null, null);
				// The path comes from the media DATA column; a missing row or an empty path makes
				// the pick do nothing.
				if (cursor != null && cursor.moveToFirst()) {
					String result = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					if (!TextUtils.isEmpty(result)) {
						System.out.println("选中的图片名称是：" + result);
						// The suffix test is literal and case-sensitive: "a.jpg" and "b.png" pass,
						// while "c.JPG" and "d.jpeg" show the invalid-image dialog.
						if (!(result.endsWith("jpg") || result
								.endsWith("png"))) {
							showInvalidImageDialog();
						} else {
							imagePath = result;
							// The new file goes under the external cache's "cache" directory,
							// which UploadPhotoActivity.onDestroy deletes as a whole.
							compressedPath = Bianqu
									.newCacheFilePath(getApplicationContext()
											.getExternalCacheDir()
											.getAbsolutePath()
											+ "/cache/");
							// Request code 125 routes the crop result back to the case below.
							Bianqu.cropPhoto(SignActivity.this,
									imagePath, compressedPath,
									125);

						}
					}
				}
				break;
			case 124:
				// The camera path skips the suffix check and crops the shot file directly.
				imagePath = tempPhotoFile.getAbsolutePath();
				compressedPath = Bianqu.newCacheFilePath(getApplicationContext()
						.getExternalCacheDir().getAbsolutePath() + "/cache/");
				System.out.println("照片的绝对路径是："+imagePath);
				Bianqu.cropPhoto(SignActivity.this, imagePath, compressedPath,
						125);
				break;
			case 125:
				File file=new File(compressedPath);
				// If the crop produced no file or it cannot be decoded, avatarPath stays
				// unchanged, so a commit without an earlier avatar is still refused.
				if(file.exists()){
					Bitmap bitmap=Bianqu.decodeBitmap(compressedPath);
					if(bitmap!=null){
						// The bitmap is written to a new file, and that file, not compressedPath,
						// becomes avatarPath, which is both shown and uploaded.
						avatarPath=PhotoGraghActivity.saveBitmapToFile(bitmap).getAbsolutePath();
						avatarView.setImageDrawable(Bianqu.loadDrawable(avatarPath));
						ToastUtil.show(hostContext, "上传头像中");
						uploadAvatar(avatarPath);		
					}
					if(bitmap!=null){
						avatarPath=PhotoGraghActivity.saveBitmapToFile(bitmap).getAbsolutePath();
						avatarView.setImageDrawable(Bianqu.loadDrawable(avatarPath));
					}
				}
			}
		}
	}

	/**
	 * The system may drop this activity while the camera or crop screen is on top; their results need
	 * these paths.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tempPhotoFile", tempPhotoFile);
		outState.putString("compressedPath", compressedPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		tempPhotoFile = (File) savedInstanceState.getSerializable("tempPhotoFile");
		compressedPath = savedInstanceState.getString("compressedPath");
	}

	@Override
	public void onClick(View v) {
		TextView emailTextView = (TextView) createAccountView
				.findViewById(R.id.activity_sign_view_create_account_account);
		TextView passwordTextView = (TextView) createAccountView
				.findViewById(R.id.activity_sign_view_create_account_password);
		TextView confirmPasswordTextView = (TextView) createAccountView
				.findViewById(R.id.activity_sign_view_create_account_confirm_password);
		TextView nicknameField = (TextView) createAccountView
				.findViewById(R.id.activity_sign_nickname);

		// Every click, including taps on the background layout, rereads these fields, which is
		// what later lets onBackPressed see a typed email.
		email = emailTextView.getText().toString().trim();
		password = passwordTextView.getText().toString().trim();
		confirmPassword = confirmPasswordTextView.getText().toString().trim();
		
		switch (v.getId()) {
		case R.id.activity_sign_layout:
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Tapping outside the inputs hides the soft keyboard.
			manager.hideSoftInputFromWindow(v.getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		
		case R.id.activity_sign_avatar:
			showAvatarPicker();  
			break;
		case R.id.activity_sign_view_create_account_commit:
			nickname = nicknameField.getText().toString().trim();
			String eamilReg="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern emailPattern=Pattern.compile(eamilReg);;
			Matcher matcher=emailPattern.matcher(email);
			if (matcher.matches()) {
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(SignActivity.this, "密码不能为空", Toast.LENGTH_LONG)
							.show();

				} else if (!confirmPassword.equals(password)) {
					Toast.makeText(SignActivity.this, "两次输入的密码不一致",
							Toast.LENGTH_LONG).show();

				} else if (TextUtils.isEmpty(nickname)) {
					Toast.makeText(SignActivity.this, "请设置你的昵称",
							Toast.LENGTH_LONG).show();
				}
				else if(avatarPath == null){
					Toast.makeText(SignActivity.this, "请设置你的头像",
							Toast.LENGTH_LONG).show();
				}
				// then try to register now
				else {
					// Only email and password are passed as task arguments; the nickname and
					// avatar stay in this activity's fields.
					SignUpTask task = new SignUpTask(SignActivity.this);
					task.execute(new String[] { email, password });
				}
			}
			else {
				Toast.makeText(SignActivity.this, "请填写正确的邮箱地址",Toast.LENGTH_LONG).show();
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
		try {
			getActionBar().setHomeButtonEnabled(true);
		} catch (Exception é) {
			é.printStackTrace();
		}
		setContentView(R.layout.activity_sign);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setLogo(R.drawable.left_arrow);

		viewPager = (ViewPager) findViewById(R.id.activity_sign_view_pager);
		viewPager.setOnTouchListener(new ConsumeTouchListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		// Screens 480 pixels wide or narrower get the compact layout; both layouts must hold the
		// same view ids, since every lookup below and in onClick uses one set.
		if (screenWidth <= 480) {
			createAccountView = getLayoutInflater().inflate(
					R.layout.activity_sign_view_create_account_480, null);
		} else {
			createAccountView = getLayoutInflater().inflate(
					R.layout.activity_sign_view_create_account, null);
		}
		avatarView = (RoundedImageView) createAccountView
				.findViewById(R.id.activity_sign_avatar);
		// The pager holds just this one page.
		List<View> views = new ArrayList<View>();
		views.add(createAccountView);
		pagerAdapter = new SignPagerAdapter(views);
		pagerAdapter.setOnClickListener2(this);
		viewPager.setAdapter(pagerAdapter);

		registerRequest = new ProfileApi();

		updateApi = new com.lanvotra.bianqu.api.UpdateApi();

		// setup the tip about the user guide
		TextView userGuideTipView = (TextView) createAccountView
				.findViewById(R.id.agreement_tip_2);
		// The span covers the whole label, and LinkMovementMethod lets spans in the text react to
		// taps.
		SpannableString ss = new SpannableString("《隐私政策与用户协议》");
		ss.setSpan(new UserGuideSpan(SignActivity.this), 0,
				"《隐私政策与用户协议》".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userGuideTipView.setText(ss);
		userGuideTipView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// The action-bar home arrow goes through onBackPressed, so it gets the same confirmation
		// as the back key.
		case android.R.id.home:
			handled = true;
			onBackPressed();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

}
