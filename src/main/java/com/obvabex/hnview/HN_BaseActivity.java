/*
 * Base activity for the screens. onCreate registers the instance in a static list and creates its
 * HN_Permission before the subclass hooks run, and onDestroy unregisters it. finishAll finishes
 * every activity still registered. Each subclass also serves as an IF_Request listener and must
 * implement the data and permission hooks.
 */
package com.obvabex.hnview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obvabex.hnnet.HN_Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity基类: onCreate中依次调用 init() initView() initData()
 */
public abstract class HN_BaseActivity extends Activity implements View.OnClickListener, HN_Interface.IF_Request {

    //存活的Activity
    private static final List<Activity> activities = new ArrayList<>();

    protected final String TAG = getClass().getSimpleName();
    //请求参数
    protected HashMap hashMap = new HashMap();
    //权限申请
    protected HN_Permission hn_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // Created before init, so subclass setup can already use hn_permission.
        hn_permission = new HN_Permission(this);
        init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result also goes to hn_permission after the platform's own handling.
        hn_permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 关闭所有存活的Activity
     */
    public static void finishAll() {
        // Loops over a copy, so onDestroy can remove entries from the list without disturbing the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * loadData and flushData are not called from this class; each subclass decides when to run
     * them.
     */
    protected abstract void loadData();

    protected abstract void flushData();

    //权限全部通过
    public abstract void permissionSucceed();

    //有权限被拒绝
    public abstract void permissionFailed();
}
