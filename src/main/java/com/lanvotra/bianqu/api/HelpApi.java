package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class HelpApi {
	
	public void getHelpList(g handler) {
		ac params = new ac();
		Bianqu.sendRequest(Endpoints.helpList, params, handler);
	}
	
}
