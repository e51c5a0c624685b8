package com.lanvotra.bianqu.api;

import com.b.a.a.ac;
import com.b.a.a.g;
import com.lanvotra.bianqu.Bianqu;

public class ProfileApi {
	public void getSchools(int parentId, int level, g handler) {
		ac params = new ac();
		params.a("parentId", parentId);
		params.a("level", level);
		Bianqu.sendRequest(Endpoints.schools, params, handler);
	}
	
	public void getProfile(int userId, g handler) {
		ac params = new ac();
		params.a("userId", userId);
		Bianqu.sendRequest(Endpoints.profile, params, handler);
	}
	
	public void getProvinces(g handler) {
		Bianqu.sendRequest(Endpoints.provinces, null, handler);
	}
	
	public void setName(String name, g handler) {
		ac params = new ac();
		params.a("name", name);
		System.out.println(params);
		Bianqu.sendRequest(Endpoints.setName, params, handler);
	}
	
	public void getCities(int provinceId, g handler) {
		ac params = new ac();
		params.a("provinceId", provinceId);
		Bianqu.sendRequest(Endpoints.cities, params, handler);
	}
	
	public void getCounties(int cityId, g handler) {
		ac params = new ac();
		params.a("cityId", cityId);
		Bianqu.sendRequest(Endpoints.counties, params, handler);
	}
}
