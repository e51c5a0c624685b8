package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class LikeApi {
	
	public void addLike(int type, int wordId, g handler) {
		ac params = new ac();
		params.a("type", type);
		params.a("wordId", wordId);
		Bianqu.sendRequest(Endpoints.addLike, params, handler);
	}

}
