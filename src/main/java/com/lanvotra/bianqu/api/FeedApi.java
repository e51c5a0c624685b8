/*
 * Builds form parameters for feed requests and hands each set, with the caller's handler, to
 * Bianqu.sendRequest. The methods return at once, and results arrive only through the handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class FeedApi {
		
	public void choosePhoto(int photoId, int type, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photoId", photoId);
		params.put("type", type);
		Bianqu.sendRequest(Endpoints.choosePhoto, params, handler);
	}
	
	/**
	 * Mixes key styles: device_type, x_position and y_position are snake_case while skipId is
	 * camelCase. Each key goes on the wire exactly as written here.
	 */
	public void getFeeds(int deviceType, int skipId, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("device_type", deviceType);
		params.put("skipId", skipId);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.feeds, params, handler);
	}
	
	public void deletePhoto(int photoId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photoId", photoId);
		Bianqu.sendRequest(Endpoints.deletePhoto, params, handler);
	}

	public void getMyFeeds(int skipId, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("skipId", skipId);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.myFeeds, params, handler);
	}

	/**
	 * Sends photoUrl as plain text, so no file bytes travel with this request; the coordinates use
	 * the same keys as getFeeds and getMyFeeds.
	 */
	public void addPhoto(String text, String photoUrl, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("text", text);
		params.put("photoUrl", photoUrl);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.addPhoto, params, handler);
	}
}
