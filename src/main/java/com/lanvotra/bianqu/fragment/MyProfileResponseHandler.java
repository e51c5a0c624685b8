package com.lanvotra.bianqu.fragment;

import com.b.a.a.p;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.FileNameUtil;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyProfileResponseHandler extends p{

	final MyFragment fragment;
	
	MyProfileResponseHandler(MyFragment fragment){
		super();
		this.fragment=fragment;
	}
	
	@Override
	public void a(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		try {
			System.out.println("用户的档案是："+response);
				
			// Name and avatar are committed to preferences before the avatar is fetched, so they
			// stay saved even if the download fails.
			if (response.getInt("status") == 200) {
				JSONObject result = response.getJSONObject("profile");
				
				Bianqu.editor.putString("myNickName", result.getString("name"));
				Bianqu.editor.putString("myAvatarUrl", result.getString("avatar"));
				Bianqu.editor.commit();
				
				final String avatarUrl = result.getString("avatar");
					
				if(avatarUrl!=null && !avatarUrl.contentEquals("")){	
					try{
						File avatarFile = new File(MyFragment.appContext.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/avatar/"
							+ FileNameUtil.fileName(avatarUrl));
						File cacheFile = new File(Bianqu.instance.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/cache/"
							+ FileNameUtil.fileName(avatarUrl));
						// Downloads only when the avatar file is not cached yet.
						if(!avatarFile.exists()){
							Bianqu.download(avatarUrl, Bianqu.instance.createDownloadHandler(avatarFile,cacheFile));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The redraw goes through a thread that posts to the fragment's handler, so it
				// runs on that handler's thread.
				new MyRefreshThread(this).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
