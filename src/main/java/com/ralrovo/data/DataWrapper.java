package com.ralrovo.data;

/**
 * 外层 code / info 加上 data
 */
public class DataWrapper<T> extends Common {
    T data;

    public T getData() {
        return data;
    }
}
