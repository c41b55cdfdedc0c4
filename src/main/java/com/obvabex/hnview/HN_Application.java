/*
 * Keeps the application context in a static field from onCreate onward, so helpers such as HN_Exit
 * can show toasts without an activity. The getter returns null before onCreate runs.
 */
package com.obvabex.hnview;

import android.app.Application;
import android.content.Context;

/**
 * 框架的Application: 保存全局Context
 */
public class HN_Application extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getHN_ApplicationContext() {
        return context;
    }
}
