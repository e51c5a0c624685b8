/*
 * Processes the profile response for MyFragment. On status 200 it stores the profile's name and
 * avatar URL in shared preferences. It then downloads the avatar into the external cache unless
 * the avatar file already exists, and schedules an adapter refresh through MyRefreshThread.
 * Failure callbacks and non-200 statuses change nothing.
 */
package com.lanvotra.bianqu.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.FileNameUtil;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyProfileResponseHandler extends JsonHttpResponseHandler{

	final MyFragment fragment;
	
	MyProfileResponseHandler(MyFragment fragment){
		super();
		this.fragment=fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			System.out.println("用户的档案是："+response);
				
			if (response.getInt("status") == 200) {
				JSONObject result = response.getJSONObject("profile");
				
				// Both values are committed together; a missing name or avatar key throws before
				// commit, so no commit happens and no refresh is scheduled.
				Bianqu.preferencesEditor.putString("myNickName", result.getString("name"));
				Bianqu.preferencesEditor.putString("myAvatarUrl", result.getString("avatar"));
				Bianqu.preferencesEditor.commit();
				
				final String avatarUrl = result.getString("avatar");
					
				// An empty avatar URL skips the download but still reaches the refresh below.
				if(avatarUrl!=null && !avatarUrl.contentEquals("")){	
					try{
						File avatarFile = new File(MyFragment.appContext.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/avatar/"
							+ FileNameUtil.getFileName(avatarUrl));
						File cacheFile = new File(Bianqu.instance.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/cache/"
							+ FileNameUtil.getFileName(avatarUrl));
						// Only the avatar folder is checked, and an existing file means no network
						// call; download setup errors are printed and do not stop the refresh.
						if(!avatarFile.exists()){
							Bianqu.downloadFile(avatarUrl, Bianqu.instance.createDownloadHandler(avatarFile,cacheFile));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The refresh is posted from a separate thread to the fragment's handler, so the
				// adapter update runs on that handler's thread whether or not the download has
				// finished.
				new MyRefreshThread(this).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
