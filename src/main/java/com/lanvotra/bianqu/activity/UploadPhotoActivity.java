/*
 * Picks or receives a photo, previews it and uploads it through UploadTask; startUpload is also
 * called on bare instances by other screens, as SignActivity does. The image path, the upload
 * policy expiry and the resulting URL are static fields that UploadTask reads and writes, so every
 * instance in the process shares them. When started as a screen, it takes the path from the
 * "photo" extra and the upload type from "uploadType", and an upload needs a selected path.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.api.FeedApi;
import com.lanvotra.bianqu.api.PhotoApi;
import com.lanvotra.bianqu.api.UserApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadPhotoActivity extends Activity implements View.OnClickListener {

	// variables for uploading photos
	public static String currentImagePath;
	private static String uploadUrl = "http://203.0.113.12:8011/pd/upload/fileUpload.do";
	/**
	 * Computed once when the class is loaded, in seconds: the epoch second at that moment plus
	 * 50000, about 13.9 hours later, and reused for every policy built afterwards.
	 */
	static final long policyExpiry = System.currentTimeMillis() / 1000L + 50000L;
	private ImageView previewView;
	String selectedPhotoPath = null;
	private PhotoApi photoRequest;
	HttpClient httpClient = new DefaultHttpClient();
	private Button uploadButton, selectButton;
	/**
	 * URL returned by the last successful upload, written by UploadTask.
	 */
	static String uploadedUrl;
	public int uploadType;
	public Context context;
	String shareTitle;
	com.loopj.android.http.AsyncHttpResponseHandler resultCallback;
	FeedApi feedApi;
	UserApi avatarSubmitRequest;

	ProgressHud progressDialog;
	private void showInvalidImageDialog(){
		AlertDialog dialog=new AlertDialog.Builder(UploadPhotoActivity.this).setTitle("提示").setMessage("您选择的不是有效的图片").setPositiveButton("确定", new UploadDialogCancelListener(UploadPhotoActivity.this)).create();
		dialog.show();
	}
	/**
	 * Requests the server signature for the given upload policy.
	 * 
	 * @return the signature, or null if the request failed
	 */
	public String requestSignature(String policyEnc) {
		// It makes a blocking HTTP call, so it runs on a background thread, as in UploadTask. Null
		// is returned unless the HTTP status is 200 and the JSON body also has "status" 200; any
		// exception is swallowed and gives null as well.
		String signature = null;
		try {
			HttpPost request = new HttpPost(Endpoints.baseUrl
					+ Endpoints.signUpload);
			try {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("policy", policyEnc));
				request.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
				HttpResponse response = httpClient.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					String content = EntityUtils.toString(response.getEntity());
					JSONObject json = new JSONObject(content);
					int status = json.getInt("status");
					if (status == 200) {
						String sign = json.getString("signature");
						signature = sign;
					}
				}
			} catch (Exception e) {
			}
		} catch (Exception é) {
		}

		return signature;
	}

	public void startUpload(String path, String shareTitle, int uploadType,
			com.loopj.android.http.AsyncHttpResponseHandler uploadCallback) {
		File imageFile = new File(path);
		currentImagePath = imageFile.getAbsolutePath();
		this.uploadType = uploadType;
		// A null or empty title falls back to a default share title, which upload type 101 posts.
		if (TextUtils.isEmpty(shareTitle)) {
			this.shareTitle = "分享照片";
		} else {
			this.shareTitle = shareTitle;
		}

		resultCallback = uploadCallback;
		// The task reads currentImagePath, uploadType, shareTitle and resultCallback, so all of
		// them are set before it starts.
		UploadTask task=new UploadTask(UploadPhotoActivity.this);
		task.execute(new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code with RESULT_OK is treated as a gallery pick; exceptions while reading
		// or decoding are swallowed.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			Log.e("UploadPhotoActivity", "uri = " + uri);

			try {
				String[] pojo = { MediaStore.Images.Media.DATA };

				Cursor cursor = managedQuery(uri, pojo, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String result = cursor.getString(colunm_index);
					// A rejected file leaves selectedPhotoPath unchanged, so the previous choice
					// is still what the upload sends.
					if((!result.endsWith("jpg"))&&(!result.endsWith("png"))){
						showInvalidImageDialog();
					}

					else{
						selectedPhotoPath = result;
						// The preview is decoded from the content URI, not from the file path.
						Bitmap bitmap = BitmapFactory.decodeStream(cr
								.openInputStream(uri));
						previewView.setImageBitmap(bitmap);
					}
				} else {
					showInvalidImageDialog();
				}
			} catch (Exception e) {
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.selectImage:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123);
			break;

		case R.id.uploadImage:
			// Without a path the upload is refused; the null title passed below becomes the
			// default share title.
			if (selectedPhotoPath == null) {
				Toast.makeText(this, "请选择照片！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is stored on the instance so UploadTask can dismiss it when the upload
			// finishes or fails.
			progressDialog=ProgressHud.show(context, "上传中，请稍后...", true, true, null);
			startUpload(selectedPhotoPath, null, uploadType, new PublishPhotoResponseHandler(this, progressDialog));

			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upload_photo);
		context = this;
		selectButton = (Button) findViewById(R.id.selectImage);
		uploadButton = (Button) findViewById(R.id.uploadImage);
		selectButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		previewView = (ImageView) findViewById(R.id.imageView);
		Intent intent = getIntent();
		selectedPhotoPath = (String) intent.getSerializableExtra("photo");
		System.out.println("上传时候的文件路径是"+selectedPhotoPath);
		ContentResolver cr = this.getContentResolver();
		previewView.setImageDrawable(Bianqu.loadDrawable(selectedPhotoPath));
		currentImagePath = selectedPhotoPath;
		photoRequest = new PhotoApi();
		// uploadType defaults to 0, which matches none of the 100, 101 or 102 branches in
		// UploadTask, so such an upload only records uploadedUrl.
		uploadType = intent.getIntExtra("uploadType", 0);
		
		try {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception é) {
			é.printStackTrace();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Removes the whole "cache" directory under the external cache, the same place
		 // SignActivity writes its cropped avatars.
		 Bianqu.deleteDirectory(new File(getApplicationContext().getExternalCacheDir().getAbsolutePath(), "/cache/"));
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
