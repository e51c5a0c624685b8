/*
 * Wraps three message requests; each packs its integer ids into RequestParams and passes them,
 * with the caller's handler, to Bianqu.sendRequest.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class MessageApi {
	
	/**
	 * Sends the photoId and obUserId pair to the readMessage path; ReplyApi.getReplies uses the
	 * same two keys.
	 */
	public void readMessage(int photoId, int obUserId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photoId", photoId);
		params.put("obUserId", obUserId);
		Bianqu.sendRequest(Endpoints.readMessage, params, handler);
	}

	public void checkMessage(int skipId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("skipId", skipId);
		Bianqu.sendRequest(Endpoints.checkMessage, params, handler);
	}
	
	public void getChatPhotos(int userId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		Bianqu.sendRequest(Endpoints.chatPhotos, params, handler);
	}

}
