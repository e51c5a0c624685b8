package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class PhotoApi {

	public void getPhotos(int userId, int start, int count, g handler) {
		ac params = new ac();
		params.a("userId", userId);
		params.a("start", start);
		params.a("count", count);
		Bianqu.sendRequest(Endpoints.photos, params, handler);
	}

	public void deleteUserPhoto(int userId, int photoId, g handler) {
		ac params = new ac();
		params.a("userId", userId);
		params.a("photoId", photoId);
		Bianqu.sendRequest(Endpoints.deletePhoto, params, handler);
	}

}
