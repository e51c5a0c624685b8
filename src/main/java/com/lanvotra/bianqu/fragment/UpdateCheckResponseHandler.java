/*
 * Handles the app update check for SettingFragment. Each outcome that ends the check clears the
 * fragment's awaitingResult flag: a network failure, a non-200 status, a JSON error, or needUpdate
 * being false, which also shows an up-to-date toast. When an update is needed, the flag stays set
 * and a confirm dialog shows the description. UpdateCancelListener and UpdateConfirmListener each
 * clear the flag when their button is pressed.
 */
package com.lanvotra.bianqu.fragment;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.view.ConfirmDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckResponseHandler extends JsonHttpResponseHandler{

	final SettingFragment fragment;
	
	UpdateCheckResponseHandler(SettingFragment fragment){
		super();
		this.fragment=fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		fragment.awaitingResult=false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if(response.getInt("status")==200){
				JSONObject result=response.getJSONObject("result");
				// A missing needUpdate key throws a JSONException, so the catch clears the flag
				// instead.
				Boolean needUpdate=result.getBoolean("needUpdate");
				
				if(!needUpdate){
					fragment.awaitingResult=false;
					Toast.makeText(SettingFragment.appContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}else{
					final String apkUrl = result.getString("updateUrl");
					final String description=result.getString("description");
					
					// If updateUrl or description is missing, the throw happens before the dialog
					// opens, and the catch clears the flag.
					ConfirmDialog.show(SettingFragment.appContext, description, "检测到新版本，是否更新？", "暂不更新", "更新", new UpdateCancelListener(this),new UpdateConfirmListener(this,apkUrl));
				}
			}else{
				fragment.awaitingResult=false;
				System.out.println("获取数据失败");
			}
		} catch (JSONException e) {
			fragment.awaitingResult=false;
			System.out.println(e);
		}
	}
}
