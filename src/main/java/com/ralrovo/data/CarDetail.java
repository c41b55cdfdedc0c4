/*
 * Vehicle record: id, code, type, size and load, the driver's name and phone, two document codes,
 * three image fields and a confirm status. Every field is a string with a getter only, so values
 * come from deserialization or same-package code. CarList, CarWrapper and BidDetail reuse it by
 * subclassing.
 */
package com.ralrovo.data;

/**
 * 车辆信息
 */
public class CarDetail {
    String carId;
    String carCode;
    String carType;
    String carSize;
    String vehicleLoad;
    String driverName;
    String driverTel;
    String drivingLicenseCode;
    String roadTransportCode;
    String confirmStatus;
    String imgHeadPath;
    String carPhoto;
    String drivingLicensePhoto;

    public String getCarId() {
        return carId;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getDrivingLicenseCode() {
        return drivingLicenseCode;
    }

    public String getRoadTransportCode() {
        return roadTransportCode;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public String getImgHeadPath() {
        return imgHeadPath;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }
}
