/*
 * Builds requests for word posts; each method puts its arguments into RequestParams and calls
 * Bianqu.sendRequest with the caller's handler.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class WordApi {
	
	/**
	 * Uses the same key set as FeedApi.getFeeds plus type. It has the same mix of snake_case
	 * device_type and coordinate keys beside camelCase skipId.
	 */
	public void getWord(int deviceType, int type, int skipId, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("device_type", deviceType);
		params.put("type", type);
		params.put("skipId", skipId);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.word, params, handler);
	}

	public void getWordDetail(int wordId, int skipId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("wordId", wordId);
		params.put("skipId", skipId);
		Bianqu.sendRequest(Endpoints.wordDetail, params, handler);
	}
	
	/**
	 * wordId is a String here although getWordDetail takes it as an int, so callers must turn the
	 * id into text first.
	 */
	public void deleteWord(String wordId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("wordId", wordId);
		Bianqu.sendRequest(Endpoints.deleteWord, params, handler);
	}

	/**
	 * Sends text with x_position and y_position, the coordinates as strings.
	 */
	public void addWord(String text, String xPosition, String yPosition, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("text", text);
		params.put("x_position", xPosition);
		params.put("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.addWord, params, handler);
	}

}
