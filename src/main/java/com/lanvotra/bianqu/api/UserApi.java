/*
 * Sends the avatar and login requests through Bianqu.sendRequest, each with the caller's handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class UserApi {
		
	public void setAvatar(String url, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("url", url);
		Bianqu.sendRequest(Endpoints.setAvatar, params, handler);
	}
	
	/**
	 * The passwordMd5 string is sent exactly as given, and nothing here hashes it. The coordinates
	 * go under the x_position and y_position keys that the feed and word calls also use.
	 */
	public void login(String userName, String passwordMd5, int deviceType, String deviceToken, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("passwordMd5", passwordMd5);
		params.put("deviceType", deviceType);
		params.put("deviceToken", deviceToken);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.loginPath, params, handler);
	}

}
