/*
 * A ChinaAreaItem that also carries its list of Country entries in the field county.
 */
package com.ralrovo.data.extra;

import java.util.ArrayList;

public class City extends ChinaAreaItem {
    ArrayList<Country> county;

    public ArrayList<Country> getCounty() {
        return county;
    }

    public void setCounty(ArrayList<Country> county) {
        this.county = county;
    }
}
