/*
 * Root of the parsed area tree; getData returns its list of Province entries.
 */
package com.ralrovo.data.extra;

import java.util.ArrayList;

/**
 * assets/android_area.txt: 省 - 市(parent) - 区县(county)
 */
public class ChinaArea {
    ArrayList<Province> data;

    public ArrayList<Province> getData() {
        return data;
    }
}
