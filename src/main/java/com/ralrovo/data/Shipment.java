/*
 * Extends CargoRoute with four string fields read through getters. Order rows and WaybillItem both
 * inherit these fields from here.
 */
package com.ralrovo.data;

/**
 * 订单和运单共有的运输量、费用和时间
 */
public class Shipment extends CargoRoute {
    String actualNum;
    String actualTotalprice;
    /**
     * Dates are held as strings, so this class does no date parsing or time-zone handling.
     */
    String createDateStr;
    String deliverTimeStr;

    public String getActualNum() {
        return actualNum;
    }

    public String getActualTotalprice() {
        return actualTotalprice;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getDeliverTimeStr() {
        return deliverTimeStr;
    }
}
