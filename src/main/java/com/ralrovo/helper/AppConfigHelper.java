/*
 * Static utilities that read package info, the device identifier and the status bar height through
 * one Context stored by init, plus the OS version string and a click debouncer. init must run
 * before any method that reads sContext; only isFastDoubleClick and getOsVersion work without it.
 */
package com.ralrovo.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 *
 * APP 配置文件...
 *
 */
public class AppConfigHelper {

	/**
	 * Every Context-based method reads this field, and it is null until init runs.
	 */
	private static Context sContext;
	
	public static void init(Context context) {
		sContext = context;
	}
	
	/**
	 * One static stamp is shared by both overloads, so a click on one widget can suppress a click
	 * on another.
	 */
	private static long lastClickTime;  
    public static boolean isFastDoubleClick() {  
        return isFastDoubleClick(500);
    }
    
    public static boolean isFastDoubleClick(int deleyTime) {  
        long time = System.currentTimeMillis();  
        // The gap is measured from the last accepted click, which a rejected click does not move.
        // With 500 ms, clicks at 1000, 1300 and 1600 return false, true, false.
        if (time - lastClickTime < deleyTime) {  
            return true;  
        }  
        lastClickTime = time;  
        return false;  
    }
    
    public static String getResScheme(int resId) {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("res://");
    	buffer.append(sContext.getPackageName());
    	buffer.append("/");
    	buffer.append(resId);
    	return  buffer.toString();
    }
    
	public static String getVersionName() {
		PackageManager packageManager = sContext.getPackageManager();
		PackageInfo packageInfo;
		// Returned unchanged if the package lookup fails; -1 plays the same role in
		// getVersionCode.
		String versionName = "版本未知";
		try {
			packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getVersionCode() {
		PackageManager packageManager = sContext.getPackageManager();
		PackageInfo packageInfo;
		int versionCode = -1;
		try {
			packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 获取手机的唯一标识号码
	 */
	public static String getDeviceId(){
		// Any exception, such as a missing phone-state permission or a null manager, leaves this
		// fallback text as the result.
		String device_id = "device is error!!!";
		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager)sContext.getSystemService(Context.TELEPHONY_SERVICE);
			device_id = tm.getDeviceId();
		} catch (Exception e) {
		}
		return device_id;
	}
	
	public static String getOsVersion(){
		String str = Build.VERSION.RELEASE;
		return str;
	}

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        Resources resources = sContext.getResources();
        // -1 signals that the platform dimension was not found.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
