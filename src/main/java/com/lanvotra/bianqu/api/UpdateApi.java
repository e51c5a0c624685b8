/*
 * Checks for updates by sending the integers platform and versionNumber to the checkUpdate path;
 * the answer comes back only through the handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class UpdateApi {
	
	public void checkUpdate(int platform, int versionNumber, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("platform", platform);
		params.put("versionNumber", versionNumber);
		Bianqu.sendRequest(Endpoints.checkUpdate, params, handler);
	}
}
