/*
 * Formats a count of remaining seconds as days, hours, minutes and seconds; for example, 90061
 * becomes 1天1时1分1秒.
 */
package com.obvabex.hnengine;

/**
 * 日期工具
 */
public class HN_Date {

    //剩余秒数格式化为 X天X时X分X秒
    public static String getCountDown_day(long seconds) {
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }
}
