/*
 * Response for the car choices. Each item is a CarDetail plus a select flag that defaults to false
 * and changes through setSelect.
 */
package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 报价时可选的车辆
 */
public class CarList extends DataWrapper<ArrayList<CarList.CarListData>> {

    public static class CarListData extends CarDetail {
        boolean select;     // 列表中是否选中

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
