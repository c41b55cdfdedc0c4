/*
 * Base holding the start city, receiving city and size unit strings, read through getters and
 * extended by CargoRoute.
 */
package com.ralrovo.data;

/**
 * 货源、报价、订单、运单共有的起止城市和单位
 */
public class Cargo {
    String outCity;
    String receiveCity;
    String sizeUnit;

    public String getOutCity() {
        return outCity;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }
}
