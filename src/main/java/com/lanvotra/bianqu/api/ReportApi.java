package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class ReportApi {

	public void addReport(int type, int sourceId, g handler) {
		ac params = new ac();
		params.a("type", type);
		params.a("sourceId", sourceId);
		Bianqu.sendRequest(Endpoints.addReport, params, handler);
	}

}
