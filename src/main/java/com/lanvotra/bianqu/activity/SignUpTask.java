/*
 * Registers a new account in the background and reports the outcome on the UI thread. onPreExecute
 * shows a progress dialog. doInBackground posts a UTF-8 form to the register endpoint through the
 * activity's shared HttpClient and maps the reply to a result code. The form holds the user name,
 * a hashed password, the push registration id, the nickname, the stored avatar URL and the stored
 * position. onPostExecute dismisses the dialogs and then either opens MainActivity or shows a
 * toast. execute must be given the user name at index 0 and the plain password at index 1.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class SignUpTask extends AsyncTask<String, Void, Integer> {

	final SignActivity activity;
	private ProgressDialog progressDialog;

	/**
	 * Result codes handed from doInBackground to onPostExecute. Only resultSuccess and
	 * resultAccountExists get their own handling; resultFailed and resultError share the generic
	 * network toast.
	 */
	private final int resultSuccess = 0;
	private final int resultAccountExists = 1;
	private final int resultFailed = 3;
	private final int resultError = 4;

	SignUpTask(SignActivity activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(String... params) {
		return signUp(params);
	}

	protected void onPostExecute(Integer result) {
		onSignUpResult(result);
	}

	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null, "正在传送数据到服务器...");
	}

	/**
	 * An HTTP status other than 200 gives resultFailed. HTTP 200 with JSON status 200 saves the
	 * account and gives resultSuccess. Otherwise a returnCode of 200 gives resultAccountExists,
	 * and any other value gives resultError. Any exception gives resultError, including a missing
	 * returnCode key or a non-numeric id.
	 */
	private Integer signUp(String... params) {
		Integer result;
		try {
			String avatarUrl = Bianqu.sharedPreferences.getString("myAvatarUrl", "");
			String registrationId = UmengRegistrar.getRegistrationId(activity);
			// The preference key longtitude is read exactly as written, and when no position is
			// stored the defaults 100 and 20 are sent unchanged.
			String longitude = Bianqu.sharedPreferences.getString("longtitude", "100");
			String latitude = Bianqu.sharedPreferences.getString("latitude", "20");

			HttpPost request = new HttpPost(Endpoints.baseUrl+ Endpoints.register);
			List<NameValuePair> values = new ArrayList<NameValuePair>();
            // The hash is what is sent and what is stored; params[1] is used only to compute it.
            String password_md5 = FileNameUtil.md5(params[1]);
			values.add(new BasicNameValuePair("userName", params[0]));
			values.add(new BasicNameValuePair("passwordMd5", password_md5));
			values.add(new BasicNameValuePair("deviceType", String.valueOf(2)));
			values.add(new BasicNameValuePair("deviceToken", registrationId));
			values.add(new BasicNameValuePair("nickname", activity.nickname));
			values.add(new BasicNameValuePair("avatar", avatarUrl));
			values.add(new BasicNameValuePair("x_position", longitude));
			values.add(new BasicNameValuePair("y_position", latitude));
			request.setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
			HttpResponse response = activity.httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == 200) {
				String responseText = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(responseText);
				if (json.getInt("status") == 200) {
					// userId and accountStatus arrive as strings and are parsed to int before they
					// are put. commit runs only after both parses and both string puts have
					// succeeded.
					Bianqu.preferencesEditor.putInt("userId", Integer.parseInt(json.getJSONObject("result").getString("userId")));
					Bianqu.preferencesEditor.putInt("account_status", Integer.parseInt(json.getJSONObject("result").getString("accountStatus")));
					Bianqu.preferencesEditor.putString("username", params[0]);
					Bianqu.preferencesEditor.putString("passwordMd5", password_md5);
					Bianqu.preferencesEditor.commit();
					result = resultSuccess;
				} else if (json.getInt("returnCode") == 200) {
					result = resultAccountExists;
				} else {
					result = resultError;
				}
			} else {
				result = resultFailed;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Toasts must be shown on the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
				}
			});
			// After an exception the user sees this toast, and then onSignUpResult also shows the
			// generic network toast.
			result = resultError;
		}
		return result;
	}

	/**
	 * This method runs on the UI thread. Both dialogs are null-checked: progressDialog is only set
	 * in onPreExecute, and loadingDialog belongs to the activity.
	 */
	private void onSignUpResult(Integer result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == resultSuccess) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			// The shared HttpClient's connections are shut down only on success, just before the
			// activity finishes; on the other paths the client stays usable.
			activity.httpClient.getConnectionManager().shutdown();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (result == resultAccountExists) {
            Toast.makeText(activity, "账号已存在，请直接登录", Toast.LENGTH_LONG).show();
		} else {
            Toast.makeText(activity, "网络出现问题，请再试一次", Toast.LENGTH_LONG).show();
		}
	}
}
