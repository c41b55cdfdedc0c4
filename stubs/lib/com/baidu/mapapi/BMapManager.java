/* Stand-in for the Baidu map SDK's BMapManager: keeps the context the application class gives it. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
