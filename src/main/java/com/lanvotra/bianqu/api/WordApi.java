package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class WordApi {
	
	public void getWord(int deviceType, int type, int skipId, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("device_type", deviceType);
		params.a("type", type);
		params.a("skipId", skipId);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.word, params, handler);
	}

	public void getWordDetail(int wordId, int skipId, g handler) {
		ac params = new ac();
		params.a("wordId", wordId);
		params.a("skipId", skipId);
		Bianqu.sendRequest(Endpoints.wordDetail, params, handler);
	}
	
	public void deleteWord(String wordId, g handler) {
		ac params = new ac();
		params.a("wordId", wordId);
		Bianqu.sendRequest(Endpoints.deleteWord, params, handler);
	}

	public void addWord(String text, String xPosition, String yPosition, g handler) {
		ac params = new ac();
		params.a("text", text);
		params.a("x_position", xPosition);
		params.a("y_position", yPosition);
		Bianqu.sendRequest(Endpoints.addWord, params, handler);
	}

}
