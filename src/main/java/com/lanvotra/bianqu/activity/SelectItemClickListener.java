/*
 * Drives the step-by-step location and school picker. Each tap stores the row chosen at the
 * current level and loads the next level; at the last level it returns the selection and finishes.
 * The level is inferred from which selected fields are still null, so they must start null and are
 * filled in order. type 1 picks a province and then a city, returning 1001. type 2 picks a school
 * along a path set by schoolType, returning 1001, 1002 or 1003.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final LoactionSelectActivity activity;

    SelectItemClickListener(LoactionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any type other than 1 or 2 makes taps do nothing.
        if (activity.type == 1) {
            // A null selectedProvince means the rows on screen are provinces.
            if (activity.selectedProvince == null) {
                // 重置Adapter
                activity.listView.setAdapter(null);

                // 选择省份
                activity.selectedProvince = (ProvinceItem) activity.provinceList.get(position);
                // The adapter was cleared just before, so province rows are not left on screen
                // while cities replace them.
                activity.loadCities();
            } else {
                // position indexes cityList directly, which requires cityList to be in the same
                // order as the rows shown.
                activity.selectedCity = (CityItem) activity.cityList.get(position);
                // 选择完毕，跳转
                Intent result = new Intent();

                result.putExtra("provinceId", activity.selectedProvince.id);
                result.putExtra("provinceName", activity.selectedProvince.name);
                result.putExtra("cityId", activity.selectedCity.id);
                result.putExtra("cityName", activity.selectedCity.name);
                // Result code 1001 with province and city ids and names in the extras.
                activity.setResult(1001, result);

                activity.finish();
            }
        } else if (activity.type == 2) {
            // schoolType 1 walks province, city, optional county, then school; 2 and 3 go from
            // province straight to schools; any other schoolType does nothing.
            if (activity.schoolType == 1) {
                if (activity.selectedProvince == null) {
                    // 重置Adapter
                    activity.listView.setAdapter(null);

                    // 选择省份
                    activity.selectedProvince = (ProvinceItem) activity.provinceList.get(position);
                    activity.loadCities();
                } else if (activity.selectedCity == null) {
                    // 重置Adapter
                    activity.listView.setAdapter(null);

                    // 选定城市
                    activity.selectedCity = (CityItem) activity.cityList.get(position);

                    // hasChildren 0 means districts are listed next; any other value loads schools
                    // for the city itself.
                    if (activity.selectedCity.hasChildren == 0) {
                        activity.loadDistricts();
                    } else {
                        // The placeholder CountyItem below has default id 0 and a null name; it
                        // exists only to pass the selectedCounty null check, so the next tap reads
                        // schoolList. Example: with hasChildren 1 the taps are province, city,
                        // school, three in all.
                        activity.loadSchools(activity.selectedCity.id);
                        // 跳过区县选择，下一次点击直接选择学校
                        activity.selectedCounty = new CountyItem(activity);
                    }
                } else if (activity.selectedCounty == null) {
                    // 重置Adapter
                    activity.listView.setAdapter(null);

                    // 选定区或者县
                    activity.selectedCounty = (CountyItem) activity.districtList.get(position);
                    // Schools are loaded by county id, not city id.
                    activity.loadSchools(activity.selectedCounty.id);
                } else {
                    // Reached once province, city and county are all set, the county possibly
                    // being the placeholder.
                    activity.selectedSchool = (SchoolItem) activity.schoolList.get(position);
                    // 选择完毕，跳转
                    Intent result = new Intent();

                    result.putExtra("schoolId", activity.selectedSchool.id);
                    result.putExtra("schoolName", activity.selectedSchool.name);
                    // Same 1001 code as type 1, but with schoolId and schoolName extras.
                    activity.setResult(1001, result);

                    activity.finish();
                }
            } else if (activity.schoolType == 2) {
                if (activity.selectedProvince == null) {
                    // 重置Adapter
                    activity.listView.setAdapter(null);

                    // 选择省份
                    activity.selectedProvince = (ProvinceItem) activity.provinceList.get(position);
                    // Schools load by province id, so the next tap falls to the else branch and
                    // picks a school.
                    activity.loadSchools(activity.selectedProvince.id);
                } else {
                    activity.selectedSchool = (SchoolItem) activity.schoolList.get(position);
                    // 选择完毕，跳转
                    Intent result = new Intent();

                    result.putExtra("schoolId", activity.selectedSchool.id);
                    result.putExtra("schoolName", activity.selectedSchool.name);
                    // 1002 marks a school picked under schoolType 2.
                    activity.setResult(1002, result);

                    activity.finish();
                }
            } else if (activity.schoolType == 3) {
                if (activity.selectedProvince == null) {
                    // 重置Adapter
                    activity.listView.setAdapter(null);

                    // 选择省份
                    activity.selectedProvince = (ProvinceItem) activity.provinceList.get(position);
                    // Same two-step path as schoolType 2.
                    activity.loadSchools(activity.selectedProvince.id);
                } else {
                    activity.selectedSchool = (SchoolItem) activity.schoolList.get(position);
                    // 选择完毕，跳转
                    Intent result = new Intent();

                    result.putExtra("schoolId", activity.selectedSchool.id);
                    result.putExtra("schoolName", activity.selectedSchool.name);
                    // 1003 marks a school picked under schoolType 3.
                    activity.setResult(1003, result);

                    activity.finish();
                }
            }
        }
    }
}
