/*
 * Static helper that keeps the Context from init and asks ConnectivityManager whether the active
 * network is Wifi; init must run before either query.
 */
package com.ralrovo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络辅助类
 */
public class NetWorkHelper {
	private static Context mContext;
	
	public static void init(Context context){
		mContext = context;
	}
	
	/**
	 * 是否是Wifi网络环境
	 * @return
	 */
	public static boolean isWifi(){
		
		ConnectivityManager manager = getConnectivityManager();  
		
		NetworkInfo info = manager.getActiveNetworkInfo();
		
		// No active network counts as not Wifi.
		return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	/**
	 * 获取网络请求管理类
	 * @return
	 */
	public static ConnectivityManager getConnectivityManager(){
		return (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
