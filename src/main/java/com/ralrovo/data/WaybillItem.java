/*
 * Extends Shipment with waybill strings: a detail number, transport status, tenderComName, driver
 * name, car code and dead weight. Through its superclasses, each waybill row also carries the
 * route, amounts and times.
 */
package com.ralrovo.data;

/**
 * 运单
 */
public class WaybillItem extends Shipment {
    String orderDetailsNum;
    String transStatus;
    String tenderComName;
    String driverName;
    String carCode;
    String deadWeight;

    public String getOrderDetailsNum() {
        return orderDetailsNum;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getTenderComName() {
        return tenderComName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getDeadWeight() {
        return deadWeight;
    }
}
