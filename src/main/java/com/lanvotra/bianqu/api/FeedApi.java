package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class FeedApi {
		
	public void choosePhoto(int photoId, int type, g handler) {
		ac params = new ac();
		params.a("photoId", photoId);
		params.a("type", type);
		Bianqu.sendRequest(Endpoints.choosePhoto, params, handler);
	}
	
	public void getFeeds(int deviceType, int skipId, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("device_type", deviceType);
		params.a("skipId", skipId);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.feeds, params, handler);
	}
	
	public void deletePhoto(int photoId, g handler) {
		ac params = new ac();
		params.a("photoId", photoId);
		Bianqu.sendRequest(Endpoints.deletePhoto, params, handler);
	}

	public void getMyFeeds(int skipId, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("skipId", skipId);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.myFeeds, params, handler);
	}

	public void addPhoto(String text, String photoUrl, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("text", text);
		params.a("photoUrl", photoUrl);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.addPhoto, params, handler);
	}
}
