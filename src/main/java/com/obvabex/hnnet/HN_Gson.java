/*
 * Serialises any object to a JSON string, using a new default Gson instance for each call.
 */
package com.obvabex.hnnet;

import com.google.gson.Gson;

/**
 * Gson工具
 */
public class HN_Gson {

    //对象转JSON字符串
    public static String GsonString(Object object) {
        return new Gson().toJson(object);
    }
}
