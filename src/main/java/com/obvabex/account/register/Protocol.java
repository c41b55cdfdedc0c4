/*
 * Shows the read-only service agreement page. The base class runs init before initView, so the
 * layout exists when the back view is looked up. Tapping back finishes the page, and the data,
 * permission and request hooks do nothing here.
 */
package com.obvabex.account.register;

import android.view.View;

import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

/**
 * 《智运物流平台服务协议》：只读页面，返回键关闭
 */
public class Protocol extends HN_BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void initView() {
        // This relies on init having run first, because before setContentView this lookup would
        // return null.
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int requestCode, String message, Object model) {

    }

    @Override
    public void requestFailed(int requestCode, String message) {

    }
}
