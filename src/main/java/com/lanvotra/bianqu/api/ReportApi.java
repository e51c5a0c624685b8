/*
 * Sends a report as two integers, type and sourceId, to the addReport path; the call returns at
 * once and the reply goes to the handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class ReportApi {

	public void addReport(int type, int sourceId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("sourceId", sourceId);
		Bianqu.sendRequest(Endpoints.addReport, params, handler);
	}

}
