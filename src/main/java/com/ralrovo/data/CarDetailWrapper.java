/*
 * Pairs the fields inherited from Common with a single CarDetail held in data.
 */
package com.ralrovo.data;

public class CarDetailWrapper extends Common {


    CarDetail data;

    public CarDetail getData() {
        return data;
    }

    public void setData(CarDetail data) {
        this.data = data;
    }
}
