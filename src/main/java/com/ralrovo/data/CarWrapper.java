/*
 * Car management response: data is a ListData whose items are plain CarDetail records.
 */
package com.ralrovo.data;

/**
 * 车辆管理列表
 */
public class CarWrapper extends DataWrapper<CarWrapper.CarData> {

    public static class CarData extends ListData<CarData.CarItem> {

        public static class CarItem extends CarDetail {
        }
    }
}
