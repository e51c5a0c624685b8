/*
 * Requests the help list by sending an empty RequestParams to the helpList path; the response goes
 * to the supplied handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class HelpApi {
	
	public void getHelpList(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		Bianqu.sendRequest(Endpoints.helpList, params, handler);
	}
	
}
