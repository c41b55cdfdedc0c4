/*
 * Checks runtime permissions for an HN_BaseActivity by group index and reports the outcome through
 * the activity's permissionSucceed or permissionFailed. check collects every ungranted permission
 * from the chosen groups into one system request under REQUEST_CODE. The activity must forward its
 * onRequestPermissionsResult here so that the answer becomes one of those two callbacks.
 */
package com.obvabex.hnview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * 动态权限申请,结果回调 activity 的 permissionSucceed() / permissionFailed()
 */
public class HN_Permission {

    /**
     * Marks requests made by this class; results carrying any other code are ignored.
     */
    public static final int REQUEST_CODE = 1000;

    //危险权限组: 0日历 1相机 2联系人 3定位 4麦克风 5电话 6传感器 7短信 8存储
    private static final String[][] GROUPS = {
            {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
            {Manifest.permission.CAMERA},
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS},
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
            {Manifest.permission.BODY_SENSORS},
            {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS},
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
    };

    private HN_BaseActivity activity;

    public HN_Permission(HN_BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 检查并申请权限组
     */
    public void check(int... groups) {
        //6.0以下安装时已授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.permissionSucceed();
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int group : groups) {
            // Group indexes must lie in 0..8, and any other value throws
            // ArrayIndexOutOfBoundsException. For example, check(1, 8) tests CAMERA plus both
            // storage permissions.
            for (String permission : GROUPS[group]) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        // When nothing is denied, no dialog appears and success is reported synchronously, inside
        // the check call.
        if (denied.isEmpty()) {
            activity.permissionSucceed();
        } else {
            // Only the denied permissions are asked for. The answer arrives later through
            // onRequestPermissionsResult.
            activity.requestPermissions(denied.toArray(new String[denied.size()]), REQUEST_CODE);
        }
    }

    /**
     * 由 HN_BaseActivity.onRequestPermissionsResult 转入
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        //空结果表示申请被打断
        boolean granted = grantResults.length > 0;
        // One refusal fails the whole request. For example, results {GRANTED, DENIED} lead to
        // permissionFailed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            activity.permissionSucceed();
        } else {
            activity.permissionFailed();
        }
    }
}
