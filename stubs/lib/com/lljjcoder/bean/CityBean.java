/* Stand-in for CityPicker's CityBean: a city of the area data and its districts. */
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {

    private final String name;
    private final List<DistrictBean> districts;

    public CityBean(String name, List<DistrictBean> districts) {
        this.name = name;
        this.districts = districts;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }
}
