/*
 * Generic holder of one page's items; getList returns the stored list as is.
 */
package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 分页接口的 data: list
 */
public class ListData<T> {
    ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }
}
