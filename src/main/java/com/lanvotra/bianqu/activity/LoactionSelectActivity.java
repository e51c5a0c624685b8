/*
 * Drives a province, city, county and school picker backed by ProfileApi. The "type" extra selects
 * location mode (1) or school mode, and the title reflects locationType or schoolType. initData
 * creates the four lists, installs a SelectItemClickListener and starts with loadProvinces. Later
 * levels read the selected province or city, or a region id, and pass a response handler that
 * holds this activity.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ProfileApi;

import java.util.ArrayList;

public class LoactionSelectActivity extends Activity {

	ListView listView;
	Context context;
	ArrayList provinceList,cityList,districtList, schoolList;
	int type;  //1-定位选择 其他-学校选择
	private int locationType;  //1-当前城市 其他-家乡
	int schoolType; // 学校的分类

	private ProfileApi locationApi;
	
	ProvinceItem selectedProvince;
	CityItem selectedCity;
	SchoolItem selectedSchool;
	CountyItem selectedCounty;
	
	final void loadSchools(int regionId) {
		try {
			// Schools are requested with createDistrictCallback, which returns a
			// SchoolResponseHandler, and are filtered by the schoolType read from the intent.
			locationApi.getSchools(regionId, schoolType, createDistrictCallback());
		} catch (Exception e) {

		}
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.locationList);
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		
		if(type == 1){
			locationType = getIntent().getIntExtra("locationType", 0);

			if(locationType ==1){
				setTitle("选择城市（当前）");
			}else{
				setTitle("选择城市（家乡）");
			}
			
		}else{
			schoolType = getIntent().getIntExtra("schoolType", 0);
			// School types 1 to 3 get their own titles; any other value leaves the title
			// unchanged.
			if(schoolType ==1){
				setTitle("选择学校（高中）");
			}else{
				if(schoolType ==2){
					setTitle("选择学校（本科）");
				}else{
					if(schoolType ==3){
						setTitle("选择学校（硕士）");
					}
				}
			}
		}
		
		provinceList = new ArrayList();
		cityList = new ArrayList();
		districtList = new ArrayList();
		schoolList = new ArrayList();

		listView.setOnItemClickListener(new SelectItemClickListener(this));

		loadProvinces();
	}

	private void loadProvinces() {
		try {
			// locationApi is created only here, so loadCities, loadDistricts and loadSchools need
			// loadProvinces to have run first. Before that, their call throws and the empty catch
			// drops it.
			locationApi = new ProfileApi();
			locationApi.getProvinces(createProvinceCallback());
		} catch (Exception e) {

		}
	}

	final void loadCities() {
		try {
			// selectedProvince must be set first; if it is null, the exception is swallowed and no
			// request is sent.
			locationApi.getCities(selectedProvince.id,createCityCallback());
		} catch (Exception e) {

		}
	}

	final void loadDistricts() {
		try {
			// Counties are fetched with createSchoolCallback, which returns a
			// CountyResponseHandler.
			locationApi.getCounties(selectedCity.id, createSchoolCallback());
		} catch (Exception e) {

		}
	}
	
	public com.loopj.android.http.AsyncHttpResponseHandler createProvinceCallback() {
		return new ProvinceResponseHandler(this);
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createCityCallback() {
		return new CityResponseHandler(this);
	}
	public com.loopj.android.http.AsyncHttpResponseHandler createDistrictCallback() {
		return new SchoolResponseHandler(this);
	}
	
	public com.loopj.android.http.AsyncHttpResponseHandler createSchoolCallback() {
		return new CountyResponseHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loaction_select);

		context = this;

		bindViews();
		initData();

		try {
			// The home icon is hidden and the up arrow shown; a tap on it still maps to
			// onBackPressed below.
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
