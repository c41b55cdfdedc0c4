/*
 * Passes messages to android.util.Log at error level under the given tag.
 */
package com.obvabex.hnnet;

import android.util.Log;

/**
 * 日志
 */
public class HN_Log {

    public static void e(String tag, String text) {
        Log.e(tag, text);
    }
}
