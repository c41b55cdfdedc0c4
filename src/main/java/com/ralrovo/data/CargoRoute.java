/*
 * Extends Cargo with province, county and address for both the start and the receiving side, so
 * together with the inherited cities it holds a whole route. Bid list entries build on it.
 */
package com.ralrovo.data;

/**
 * 起止地的省、区县和详细地址
 */
public class CargoRoute extends Cargo {
    String outProvince;
    String outCounty;
    String outAddress;
    String receiveProvince;
    String receiveCounty;
    String receiveAddress;

    public String getOutProvince() {
        return outProvince;
    }

    public String getOutCounty() {
        return outCounty;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }
}
