package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class UpdateApi {
	
	public void checkUpdate(int platform, int versionNumber, g handler) {
		ac params = new ac();
		params.a("platform", platform);
		params.a("versionNumber", versionNumber);
		Bianqu.sendRequest(Endpoints.checkUpdate, params, handler);
	}
}
