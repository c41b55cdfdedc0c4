/*
 * Shows a static about screen: the layout is set, a fixed block of descriptive and contact text
 * goes into one text view, and the back button closes the activity. The data, permission and
 * request callbacks are left empty because the screen loads nothing remotely.
 */
package com.obvabex.person.about;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

public class About extends HN_BaseActivity{

    ImageButton imageButton_back;


    @Override
    protected void init() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        imageButton_back = findViewById(R.id.back);
        // Passes the activity itself as the listener, so taps on the back button arrive in onClick
        // below.
        imageButton_back.setOnClickListener(this);

        String info = "      示例平台致力于整合“物流服务、物流载体和物流需求”三大资源，为众多物流企业提供“信息交易、商务配套和物业”等系统服务，是“物流平台整合运营商和综合服务提供商”。\n" +
                "      名称：示例公司\n" +
                "      联系电话：12345678900\n" +
                "      地址：示例市示例路1号";
        ((TextView) findViewById(R.id.container)).setText(info);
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
        // Only the back button is registered with this listener, so no other id is expected here.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String data, Object model) {

    }

    @Override
    public void requestFailed(int what, String error) {

    }
}
