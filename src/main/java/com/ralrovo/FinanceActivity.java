/*
 * Finance menu screen. It sets its layout, makes itself the click listener for a back button and
 * three entries, and in onClick either finishes or opens the ETC, seat insurance or vehicle
 * insurance screen. The remaining hooks that HN_BaseActivity requires (data, permission and
 * request callbacks) are left empty.
 */
package com.ralrovo;

import android.view.View;

import com.ralrovo.helper.ActivityHelper;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

/**
 * 融资：三个入口，分别打开 ETC、驾乘座位险和车险申请页
 */
public class FinanceActivity extends HN_BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_finance);
    }

    @Override
    protected void initView() {
        // These four ids must exist in activity_finance; otherwise findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.etcLayout).setOnClickListener(this);
        findViewById(R.id.seatLayout).setOnClickListener(this);
        findViewById(R.id.insuranceLayout).setOnClickListener(this);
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
        // Other view ids match no case and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.etcLayout:
                ActivityHelper.changeActivity(this, null, FinanceEtcActivity.class);
                break;
            case R.id.seatLayout:
                ActivityHelper.changeActivity(this, null, FinanceSeatActivity.class);
                break;
            case R.id.insuranceLayout:
                ActivityHelper.changeActivity(this, null, FinanceInsuranceActivity.class);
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
    public void requestSucceed(int requestCode, String message, Object model) {

    }

    @Override
    public void requestFailed(int requestCode, String message) {

    }
}
