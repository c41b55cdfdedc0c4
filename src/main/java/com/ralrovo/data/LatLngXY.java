package com.ralrovo.data;

/**
 * 一个点: x 经度, y 纬度
 */
public class LatLngXY {
    String x;
    String y;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
