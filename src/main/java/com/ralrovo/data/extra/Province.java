/*
 * A ChinaAreaItem that holds its City list in the field named parent.
 */
package com.ralrovo.data.extra;

import java.util.ArrayList;

public class Province extends ChinaAreaItem {
    ArrayList<City> parent;

    public ArrayList<City> getParent() {
        return parent;
    }

    public void setParent(ArrayList<City> parent) {
        this.parent = parent;
    }
}
