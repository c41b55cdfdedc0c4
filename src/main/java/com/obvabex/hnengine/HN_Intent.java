/*
 * Starts an activity by class, optionally copying a Bundle into the intent extras that the target
 * reads from its own intent.
 */
package com.obvabex.hnengine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class HN_Intent {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    //bundle作为extras传给目标页面
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
