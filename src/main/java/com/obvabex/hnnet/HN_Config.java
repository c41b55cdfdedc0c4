/*
 * Holds the millisecond timeout that HN_Request.open applies to both connecting and reading.
 */
package com.obvabex.hnnet;

/**
 * 网络配置
 */
public class HN_Config {

    //连接、读取超时（毫秒）
    static int connectTimeout = 15000;

    public static void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }
}
