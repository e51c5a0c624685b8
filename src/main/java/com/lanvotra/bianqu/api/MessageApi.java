package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class MessageApi {
	
	public void readMessage(int photoId, int obUserId, g handler) {
		ac params = new ac();
		params.a("photoId", photoId);
		params.a("obUserId", obUserId);
		Bianqu.sendRequest(Endpoints.readMessage, params, handler);
	}

	public void checkMessage(int skipId, g handler) {
		ac params = new ac();
		params.a("skipId", skipId);
		Bianqu.sendRequest(Endpoints.checkMessage, params, handler);
	}
	
	public void getChatPhotos(int userId, g handler) {
		ac params = new ac();
		params.a("userId", userId);
		Bianqu.sendRequest(Endpoints.chatPhotos, params, handler);
	}

}
