package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class UserApi {
		
	public void setAvatar(String url, g handler) {
		ac params = new ac();
		params.a("url", url);
		Bianqu.sendRequest(Endpoints.setAvatar, params, handler);
	}
	
	public void login(String userName, String passwordMd5, int deviceType, String deviceToken, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("userName", userName);
		params.a("passwordMd5", passwordMd5);
		params.a("deviceType", deviceType);
		params.a("deviceToken", deviceToken);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.loginPath, params, handler);
	}

}
