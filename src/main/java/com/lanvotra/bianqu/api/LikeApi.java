/*
 * Sends a like as type and wordId to the addLike path; this class never calls the separate
 * addLikeToReply path.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class LikeApi {
	
	public void addLike(int type, int wordId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("wordId", wordId);
		Bianqu.sendRequest(Endpoints.addLike, params, handler);
	}

}
