package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class ReplyApi {

	public void getReplies(int photoId, int skipId, int obUserId, g handler) {
		ac params = new ac();
		params.a("photoId", photoId);
		params.a("skipId", skipId);
		params.a("obUserId", obUserId);
		Bianqu.sendRequest(Endpoints.replyList, params, handler);
	}

	public void replyToPhoto(int photoId, String replyment, int toUserId, int type, int ownerId, g handler) {
		ac params = new ac();
		params.a("photoId", photoId);
		params.a("replyment", replyment);
		params.a("toUserId", toUserId);
		params.a("type", type);
		params.a("ownerId", ownerId);
		Bianqu.sendRequest(Endpoints.replyToPhoto, params, handler);
	}
	
	public void deleteReply(String replyId, g handler) {
		ac params = new ac();
		params.a("replyId", replyId);
		Bianqu.sendRequest(Endpoints.deleteReply, params, handler);
	}

}
