/*
 * Serializable holder for one destination's province, city and county, with plain getters and
 * setters. Gson maps fields by name, so renaming a field changes its JSON key.
 */
package com.obvabex.need.cargo;

import java.io.Serializable;

/**
 * 一个目的地, 经 Gson 作为 receiveAddress 发出
 */
public class EndCity implements Serializable {
    String receiveProvince;
    String receiveCity;
    String receiveCounty;

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public void setReceiveCounty(String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }
}
