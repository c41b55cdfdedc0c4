/*
 * Tracks open activities in a shared static list and starts activities, passing an optional Bundle
 * stored under KEY_BUNDLE. Activities enter and leave the list only through addActivity and
 * removeActivity. exitApp finishes whatever is listed when it is called twice within two seconds.
 */
package com.ralrovo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Activity 控制类
 *
 */
public class ActivityHelper {

    /**
     * Receivers read the passed Bundle back from the Intent extras under this key.
     */
    public static final String KEY_BUNDLE = "KEY_BUNDLE";

    public static List<Activity> sActivities = new ArrayList<>();

    private static long mExitTime = 0;

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    // 2 秒内第二次调用时关闭所有 Activity
    public static void exitApp() {
        // The first call, or any call more than 2000 ms after the stamp, only records the time.
        // Calls at 10000 and 11500 finish everything, while calls at 10000 and 12500 just restamp.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            for (Activity item : sActivities) {

                if (!item.isFinishing()) {

                    item.finish();
                }
            }
        }
    }

    public static void changeActivity(Context sourceActivity, Bundle bundle, Class<?> targetActivity) {
        // -1 means no flags; the four-argument overload applies only flag values of 0 or more.
        changeActivity(sourceActivity, bundle, targetActivity, -1);
    }

    public static void changeActivity(Context sourceActivity, Bundle bundle, Class<?> targetActivity, int flag) {
        Intent intent = new Intent(sourceActivity, targetActivity);
        if (bundle != null)
            intent.putExtra(KEY_BUNDLE, bundle);
        if (flag >= 0)
            intent.setFlags(flag);
        sourceActivity.startActivity(intent);
    }

    public static void changeActivityForResult(Activity activity, Bundle bundle, Class<?> targetActivity, int requestCode) {
        Intent intent = new Intent(activity, targetActivity);
        if (bundle != null)
            intent.putExtra(KEY_BUNDLE, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void changeActivityForResult(Fragment fragment, Bundle bundle, Class<?> targetActivity, int requestCode) {
        // Uses the fragment's host activity as the Intent context but starts from the fragment, so
        // the result is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), targetActivity);
        if (bundle != null)
            intent.putExtra(KEY_BUNDLE, bundle);
        fragment.startActivityForResult(intent, requestCode);
    }
} // Activity 跳转 && 管理
