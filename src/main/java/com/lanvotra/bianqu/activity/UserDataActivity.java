/*
 * Shows and edits the signed-in user's nickname and avatar. On creation it fills both from
 * Bianqu.sharedPreferences, and fetches the avatar into the external cache when it is not there
 * yet. Tapping the avatar opens a two-choice action sheet. The camera or gallery result comes back
 * to onActivityResult, which sends the image to the crop screen (request 125), then shows the
 * cropped bitmap and uploads it under a progress HUD. The commit menu item sends the nickname
 * through ProfileApi. photoFile and cachePath must survive the camera and crop screens, so they
 * are kept in the saved-instance bundle.
 */
package com.lanvotra.bianqu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ProfileApi;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.ToastUtil;

import java.io.File;

public class UserDataActivity extends FragmentActivity {
	private ImageView avatarView;
	TextView nicknameView;
	Context context;
	String photoPath;
	private String cachePath;
	File photoFile;
	ProgressHud loadingDialog;
	private ProfileApi profileApi;
	/**
	 * Built when the field is initialised, with this activity, so it exists before initViews
	 * attaches it to the avatar.
	 */
	private View.OnClickListener avatarClickListener = new UserDataSaveClickListener(this);
	private String avatarPath;

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.user_data_avatar);
		nicknameView = (TextView) findViewById(R.id.user_data_nickname);
		avatarView.setOnClickListener(avatarClickListener);
	}

	/**
	 * An empty or missing cached avatar URL shows the bundled default picture instead of touching
	 * the cache.
	 */
	private void loadUserInfo() {
		nicknameView.setText(Bianqu.sharedPreferences.getString("myNickName", ""));
		String avatarUrl = Bianqu.sharedPreferences.getString("myAvatarUrl", "");
		if (avatarUrl == null || avatarUrl.contentEquals("")) {
			avatarView.setImageResource(R.drawable.default_photo);
		} else {
			try {
				// The avatar is found by the file name FileNameUtil derives from the URL, under
				// "avatar/" in the external cache. The download handler also gets a matching path
				// under "cache/".
				File originalFile = new File(context.getApplicationContext().getExternalCacheDir()
						.getAbsolutePath()
						+ "/avatar/" + FileNameUtil.getFileName(avatarUrl));
				File downloadFile = new File(Bianqu.instance.getApplicationContext()
						.getExternalCacheDir().getAbsolutePath()
						+ "/cache/" + FileNameUtil.getFileName(avatarUrl));
				if (!originalFile.exists()) {
					Bianqu.downloadFile(avatarUrl,
							Bianqu.instance.createDownloadHandler(originalFile, downloadFile));
				} else {
					avatarView.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(avatarUrl)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// onOptionsItemSelected uses this object, so loadUserInfo must run before the commit item
		// can work.
		profileApi = new ProfileApi();
	}

	final void showAvatarChooser() {
		// The theme is switched before the builder runs, so the sheet takes the
		// ActionSheetStyleIOS7 look.
		context.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog
				.createBuilder(context, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("摄像头拍照", "从相册选择")
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheetListener(this))
				.show();
	}

	private void showInvalidImageDialog() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您选择的不是有效的图片")
				.setPositiveButton("确定", new UserDataDialogCancelListener(this))
				.create()
				.show();
	}

	public void uploadAvatar(String avatarPath) {
		// UploadPhotoActivity is created with new, not started. Only its context field and
		// startUpload are used, and the reply goes to UserDataResponseHandler.
		UploadPhotoActivity uploadPhotoActivity = new UploadPhotoActivity();
		uploadPhotoActivity.context = this;
		uploadPhotoActivity.startUpload(avatarPath, "", 102, createUploadCallback());
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createUpdateCallback() {
		return new NicknameResponseHandler(this);
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createUploadCallback() {
		return new UserDataResponseHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// photo taken with the camera
			case 124:
				// photoFile must already point at the camera output; after a process restart it
				// comes back from onRestoreInstanceState. cachePath becomes a fresh crop target,
				// which the 125 branch reads later.
				photoPath = photoFile.getAbsolutePath();
				cachePath = Bianqu.newCacheFilePath(getApplicationContext().getExternalCacheDir()
						.getAbsolutePath() + "/cache/");
				System.out.println("照片的绝对路径是：" + photoPath);
				Bianqu.cropPhoto(this, photoPath, cachePath, 125);
				break;
			// image picked from the gallery
			case 123:
				// Turns the picked content Uri into a file path through the "_data" column. A null
				// cursor or an empty result ends the branch with no feedback.
				Uri uri = data.getData();
				String[] filePathColumn = { "_data" };
				Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,
						null);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex("_data");
						String imagePath = cursor.getString(columnIndex);
						if (!TextUtils.isEmpty(imagePath)) {
							System.out.println("选中的图片名称是：" + imagePath);
						} else {
							// This break leaves the whole switch, so an empty path is silently
							// ignored.
							break;
						}
						// The suffix test is case-sensitive. "a.jpg" and "b.png" go on to
						// cropping, while "c.jpeg" or "d.PNG" open the invalid-image dialog.
						if (imagePath.endsWith("jpg") || imagePath.endsWith("png")) {
							photoPath = imagePath;
							cachePath = Bianqu.newCacheFilePath(getApplicationContext()
									.getExternalCacheDir().getAbsolutePath()
									+ "/cache/");
							Bianqu.cropPhoto(this, photoPath, cachePath, 125);
						} else {
							showInvalidImageDialog();
						}

					}
				}
				break;
			case 125:
				// Goes on only if the crop screen wrote to cachePath and that file decodes to a
				// bitmap; otherwise nothing is shown or uploaded.
				if (new File(cachePath).exists()) {
					Bitmap decalBitmap = Bianqu.decodeBitmap(cachePath);
					if (decalBitmap != null) {
						// The cropped bitmap is saved again through PhotoGraghActivity. That file
						// is shown at once and also uploaded, so the view changes before the
						// server answers.
						File avatarFile = PhotoGraghActivity.saveBitmapToFile(decalBitmap);
						avatarPath = avatarFile.getAbsolutePath();
						avatarView.setImageDrawable(Bianqu.loadDrawable(avatarPath));
						loadingDialog = ProgressHud.show(context, "正在修改头像", true, true, null);
						uploadAvatar(avatarPath);
					}
				}
				break;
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
		outState.putSerializable("photoFile", photoFile);
		outState.putString("cachePath", cachePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		photoFile = (File) savedInstanceState.getSerializable("photoFile");
		cachePath = savedInstanceState.getString("cachePath");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_data);
		// context must be set before initViews and loadUserInfo, which use it for file paths and
		// dialogs.
		context = this;
		initViews();
		loadUserInfo();

		// getActionBar can return null when the theme has no action bar. The resulting exception
		// is caught, so the screen still opens.
		try {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.user_data, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case R.id.action_commit:
			// An empty nickname only shows a toast. Any non-empty text is sent with a callback
			// from createUpdateCallback.
			if (nicknameView.getText().length() == 0) {
				ToastUtil.show(context, "昵称不能为空");
			} else {
				profileApi.setName(nicknameView.getText().toString(), createUpdateCallback());
			}
			ret = true;
			break;
		case android.R.id.home:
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
