/*
 * Application subclass that runs the base HN_Application setup, then initializes the toast, config
 * and network helpers, the Baidu map manager and the push agent once per process.
 */
package com.obvabex.zytransport;

import com.baidu.mapapi.BMapManager;
import com.obvabex.hnview.HN_Application;
import com.ralrovo.helper.AppConfigHelper;
import com.ralrovo.helper.ToastHelper;
import com.ralrovo.network.NetWorkHelper;
import com.umeng.message.PushAgent;

/**
 * 应用入口：在任何页面之前初始化各个帮助类
 */
public class MyApplication extends HN_Application {

    @Override
    public void onCreate() {
        // Runs before the helpers so that the base class setup is complete when they start.
        super.onCreate();
        ToastHelper.init(this);
        AppConfigHelper.init(this);
        NetWorkHelper.init(this);
        BMapManager.init(this);
        PushAgent.getInstance(this);
    }
}
