/*
 * Name plus selection flag. The flag is a primitive boolean that starts false, so an item stays
 * unselected until setSelect(true) is called.
 */
package com.ralrovo.data.extra;

/**
 * 省、市、区县共有的名称和选中状态
 */
public class ChinaAreaItem {
    String region_name;
    boolean select;

    public String getRegion_name() {
        return region_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
