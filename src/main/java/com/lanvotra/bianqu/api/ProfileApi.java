/*
 * Sends profile reads, the name update, and the area and school lookups, each through
 * Bianqu.sendRequest with the caller's handler. getCities takes a provinceId and getCounties takes
 * a cityId; both are integers passed through unchanged.
 */
package com.lanvotra.bianqu.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;

public class ProfileApi {
	/**
	 * Sends parentId and level to the schools path exactly as given; neither value is checked
	 * here.
	 */
	public void getSchools(int parentId, int level, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("parentId", parentId);
		params.put("level", level);
		Bianqu.sendRequest(Endpoints.schools, params, handler);
	}
	
	public void getProfile(int userId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		Bianqu.sendRequest(Endpoints.profile, params, handler);
	}
	
	/**
	 * Unlike every other method in these api classes, it passes null rather than an empty
	 * RequestParams object as its parameters.
	 */
	public void getProvinces(AsyncHttpResponseHandler handler) {
		Bianqu.sendRequest(Endpoints.provinces, null, handler);
	}
	
	/**
	 * Sends the new name under the key name, passed through without any check on its content.
	 */
	public void setName(String name, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		System.out.println(params);
		Bianqu.sendRequest(Endpoints.setName, params, handler);
	}
	
	public void getCities(int provinceId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("provinceId", provinceId);
		Bianqu.sendRequest(Endpoints.cities, params, handler);
	}
	
	public void getCounties(int cityId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		Bianqu.sendRequest(Endpoints.counties, params, handler);
	}
}
