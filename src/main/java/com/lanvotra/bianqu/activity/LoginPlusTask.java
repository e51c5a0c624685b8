/*
 * Posts the login form from LoginPlusActivity and turns the outcome into one of five local status
 * codes. On the UI thread, onPreExecute disables the login button and shows a progress HUD.
 * doInBackground builds and sends a form-encoded POST through the activity's httpClient.
 * onPostExecute dismisses the HUD and then either opens MainActivity or re-enables the button with
 * a toast. On success the user id, username, password hash and account status go into the shared
 * preferences, which LoginEntryClickListener later reads.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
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

class LoginPlusTask extends AsyncTask<String, Void, Integer> {
    final LoginPlusActivity activity;
    /**
     * Set in onPreExecute and dismissed in showResult, so both UI-thread callbacks share this one
     * HUD.
     */
    private ProgressHud loadingDialog;

    LoginPlusTask(LoginPlusActivity activity) {
        this.activity = activity;
    }

    /**
     * Local result codes passed from doInBackground to onPostExecute; the server's status and
     * returnCode values are mapped onto them in login.
     */
    private final int statusSuccess = 0;
    private final int statusNoAccount = 1;
    private final int statusWrongPassword = 2;
    private final int statusNetworkError = 3;
    private final int statusUnknownError = 4;

    private final int statusFallback = 2;

    /**
     * Runs on the background thread and ignores params; the account and password are read from the
     * activity's edit texts instead.
     */
    protected Integer login(String... params) {
        Integer status;
        try {
            // The Umeng registration id is sent as deviceToken.
            String umengToken = UmengRegistrar.getRegistrationId(activity);
            HttpPost httpPost = new HttpPost(Endpoints.baseUrl + Endpoints.loginPath);
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            // Only the value from FileNameUtil.md5 is sent and later stored, never the typed
            // password itself.
            String passwordMd5 = FileNameUtil.md5(activity.passwordEditText.getText().toString());
            values.add(new BasicNameValuePair("userName", activity.accountEditText.getText().toString()));
            values.add(new BasicNameValuePair("passwordMd5", passwordMd5));
            values.add(new BasicNameValuePair("deviceType", String.valueOf(2)));
            values.add(new BasicNameValuePair("deviceToken", umengToken));
            // Position comes from the preferences, with fixed defaults when those keys are absent.
            values.add(new BasicNameValuePair("x_position", Bianqu.sharedPreferences.getString("longtitude", "100")));
            values.add(new BasicNameValuePair("y_position", Bianqu.sharedPreferences.getString("latitude", "20")));


            // UTF-8 keeps non-ASCII account names intact in the form body.
            httpPost.setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
            HttpResponse httpResponse = activity.httpClient.execute(httpPost);

            // Only HTTP 200 reaches the body parse; any other HTTP status becomes
            // statusNetworkError.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String responseText = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(responseText);
                int statusTemp = jsonObject.getInt("status");
                // The body has its own status field; 200 means accepted, and anything else is
                // explained by returnCode.
                if (statusTemp == 200) {
                    // userId and accountStatus arrive as strings and are parsed to int; a
                    // non-numeric value throws, and the catch below turns it into
                    // statusUnknownError before commit is reached.
                    Bianqu.preferencesEditor.putInt("userId", Integer.parseInt(jsonObject.getJSONObject("result").getString("userId")));
                    Bianqu.preferencesEditor.putString("username", activity.accountEditText.getText().toString());
                    Bianqu.preferencesEditor.putString("passwordMd5", passwordMd5);
                    Bianqu.preferencesEditor.putInt("account_status", Integer.parseInt(jsonObject.getJSONObject("result").getString("accountStatus")));
                    // commit writes synchronously, and here that disk write happens off the UI
                    // thread.
                    Bianqu.preferencesEditor.commit();
                    status = statusSuccess;
                } else {
                    // Example: a body with status 500 and returnCode 402 gives
                    // statusWrongPassword, and returnCode 403 gives statusUnknownError.
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 401) {
                        //未找到用户名
                        status = statusNoAccount;
                    } else if (returnCode == 402) {
                        //密码错误
                        status = statusWrongPassword;
                    } else {
                        status = statusUnknownError;
                    }
                }
            } else {
                status = statusNetworkError;
            }
        } catch (Exception e) {
            // Every exception, including an unreachable host or a missing JSON key, becomes
            // statusUnknownError rather than statusNetworkError, and the task does not crash.
            e.printStackTrace();
            status = statusUnknownError;
        }
        return status;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return login(params);
    }

    /**
     * Called on the UI thread; the HUD is dismissed first so it is not left over the toast or the
     * next screen.
     */
    protected void showResult(Integer result) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        // The Integer is unboxed, and the final fields with constant initializers are allowed as
        // case labels.
        switch (result) {
            case statusSuccess: {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // finish removes the login screen, so Back from MainActivity does not return to
                // it.
                activity.finish();
            }
            break;
            case statusNoAccount: {
                // Each failure path re-enables the button that onPreExecute disabled, so the user
                // can retry.
                activity.loginButton.setEnabled(true);
                Toast.makeText(activity, "账号不存在，请检查 电子邮箱输入", Toast.LENGTH_LONG).show();
            }
            break;
            case statusWrongPassword: {  //statusWrongPassword
                activity.loginButton.setEnabled(true);
                Toast.makeText(activity, "密码错误", Toast.LENGTH_LONG).show();
            }
            break;
            case statusNetworkError: {
                activity.loginButton.setEnabled(true);
                Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
            }
            break;
            case statusUnknownError: {
                activity.loginButton.setEnabled(true);
                Toast.makeText(activity, "未知错误", Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    @Override
    protected void onCancelled() {
        // onPostExecute does not run after a cancel, so the button has to be re-enabled here.
        super.onCancelled();
        activity.loginButton.setEnabled(true);
    }

    @Override
    protected void onPreExecute() {
        // Disabling the button first stops a second tap from starting a parallel login.
        activity.loginButton.setEnabled(false);
        if (loadingDialog == null)
            loadingDialog = ProgressHud.show(activity, "正在登录，请稍等...", true, true, null);
        else {
            loadingDialog.dismiss();
            loadingDialog = ProgressHud.show(activity, "正在登录，请稍等...", true, true, null);
        }
    }
}
