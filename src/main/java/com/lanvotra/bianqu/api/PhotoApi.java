/*
 * Fetches a user's photos by start and count, and deletes a user's photo, both through
 * Bianqu.sendRequest.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class PhotoApi {

	public void getPhotos(int userId, int start, int count, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("start", start);
		params.put("count", count);
		Bianqu.sendRequest(Endpoints.photos, params, handler);
	}

	/**
	 * Posts to Endpoints.deletePhoto, the path FeedApi.deletePhoto also uses, but adds userId
	 * beside photoId.
	 */
	public void deleteUserPhoto(int userId, int photoId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("photoId", photoId);
		Bianqu.sendRequest(Endpoints.deletePhoto, params, handler);
	}

}
