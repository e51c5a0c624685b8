/*
 * Builds reply requests for photos and words and deletes replies. Each method packs its arguments
 * into RequestParams and calls Bianqu.sendRequest with the caller's handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class ReplyApi {

	/**
	 * Sends photoId, skipId and obUserId together; MessageApi.readMessage uses the same photoId
	 * and obUserId pair.
	 */
	public void getReplies(int photoId, int skipId, int obUserId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photoId", photoId);
		params.put("skipId", skipId);
		params.put("obUserId", obUserId);
		Bianqu.sendRequest(Endpoints.replyList, params, handler);
	}

	/**
	 * Sends five fields: the reply text goes under the key replyment, alongside toUserId, type and
	 * ownerId. That key spelling is what goes on the wire, so keep it as is.
	 */
	public void replyToPhoto(int photoId, String replyment, int toUserId, int type, int ownerId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photoId", photoId);
		params.put("replyment", replyment);
		params.put("toUserId", toUserId);
		params.put("type", type);
		params.put("ownerId", ownerId);
		Bianqu.sendRequest(Endpoints.replyToPhoto, params, handler);
	}

	public void replyToWord(int wordId, String replyment, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("wordId", wordId);
		params.put("replyment", replyment);
		Bianqu.sendRequest(Endpoints.replyToWord, params, handler);
	}
	
	/**
	 * replyId is a String here while the other ids in this class are int, so callers pass it as
	 * text.
	 */
	public void deleteReply(String replyId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("replyId", replyId);
		Bianqu.sendRequest(Endpoints.deleteReply, params, handler);
	}

}
