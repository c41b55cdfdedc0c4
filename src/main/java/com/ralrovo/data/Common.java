/*
 * Outer fields that DataWrapper and the other response types inherit, filled by deserialization
 * and read through getters only.
 */
package com.ralrovo.data;

/**
 * 每个接口返回的外层: code(200 为成功) / info(提示信息)
 */
public class Common {
    int code;
    String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
