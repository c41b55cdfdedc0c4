/*
 * Shows one bid in detail and lets the user change its price while the bid is still open. initView
 * reads BidId from the intent extras, wires the views and the car grid, then calls refresh, which
 * issues a GET tagged 11 for that bid. requestSucceed fills the text views from the first data
 * entry. Depending on the bid status, it either shows a fixed label or starts a countdown and
 * reveals the change button. That button opens a numeric input dialog whose confirm posts request
 * 12, and onNewIntent and onDestroy cancel any running countdown.
 */
package com.obvabex.person.myprice;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.adapter.CarCardAdapter;
import com.ralrovo.data.BidDetail;
import com.ralrovo.data.BidModifyStatus;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_CountDownTimer;
import com.obvabex.hnengine.HN_Date;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyPriceDetail extends HN_BaseActivity {
    ImageButton mBackImage;
    TextView mTotalPriceView;
    TextView mRemainTimeView;
    TextView mChangeView;
    RecyclerView mRecyclerView;
    CarCardAdapter mAdapter;


    /**
     * Id of the bid on screen. It is appended to the GET URL in refresh, sent as bidId in a price
     * change, and replaced whenever a new intent arrives.
     */
    String mBidId = "";
    TextView mNameView;
    TextView mTimeView;
    TextView mValidTimeView;
    TextView mWeightView;
    TextView mVolumeView;
    TextView mDescriptionView;
    TextView mStartView;
    TextView mEndView;
    TextView mTotalView;
    TextView mSingleView;

    ArrayList<BidDetail.BidDetailData.Cars> mArrayList = new ArrayList<>();
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Recycler hn_recycler;

    /**
     * Set only when the bid is open with time left and null until then, so each cancel call checks
     * for null first.
     */
    HN_CountDownTimer mCountDownTimer;

    @Override
    protected void init() {
        setContentView(R.layout.activity_mypricedetail);
    }

    @Override
    protected void initView() {
        // getExtras is used directly, so the screen expects to be started with a Bundle holding
        // BidId, as the list screen does.
        mBidId = getIntent().getExtras().getString("BidId");
        mBackImage = findViewById(R.id.mypricedetail_imagebutton_back);
        mBackImage.setOnClickListener(this);

        mNameView = findViewById(R.id.name);
        mTimeView = findViewById(R.id.time);
        mValidTimeView = findViewById(R.id.validTime);
        mWeightView = findViewById(R.id.mypricedetail_textview_weight);
        mVolumeView = findViewById(R.id.volume);
        mDescriptionView = findViewById(R.id.description);
        mStartView = findViewById(R.id.mypricedetail_textview_install);
        mEndView = findViewById(R.id.mypricedetail_textview_uninstall);
        mTotalView = findViewById(R.id.mypricedetail_textview_total);
        mSingleView = findViewById(R.id.mypricedetail_textview_single);

        mTotalPriceView = findViewById(R.id.totalPrice);
        mRemainTimeView = findViewById(R.id.remainTime);
        mChangeView = findViewById(R.id.change);
        mChangeView.setOnClickListener(this);
        // Stays hidden until a response shows the bid is still open with a positive countdown.
        mChangeView.setVisibility(View.GONE);

        mAdapter = new CarCardAdapter(mArrayList);
        mRecyclerView = findViewById(R.id.swipe_target);
        // Cars are laid out with four spans. The adapter shows mArrayList, which is refilled on
        // each detail response.
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
                .setRecycler_Type(1)
                .setSpanCount(4)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(this, mRecyclerView, hn_recyclerConfig);

        refresh();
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
        switch (v.getId()) {
            case R.id.mypricedetail_imagebutton_back:
                finish();
                break;
            case R.id.change:
                showInputDialog();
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
    public void requestSucceed(int what, String json, Object response) {
        if (what == 11) {
            BidDetail model = (BidDetail) response;
            if (model.getCode() == 200) {
                // Only the first element of the returned data list is shown.
                BidDetail.BidDetailData data = model.getData().get(0);

                mNameView.setText(data.getGoodsType() + " - " + data.getGoodsName());
                mTimeView.setText("发货时间：" + data.getOutDateStr());
                mValidTimeView.setText("报价有效期：" + data.getTenderEndTime());
                mWeightView.setText("运输量：" + data.getTenderWeight() + data.getSizeUnit());
                mVolumeView.setText("体积：" + data.getTenderSize() + data.getUnit());
                mDescriptionView.setText("描述：" + data.getRemarks());
                // Each address is joined with single spaces, from province down to street.
                mStartView.setText(data.getOutProvince() + " " + data.getOutCity() + " " + data.getOutCounty() + " " + data.getOutAddress());
                mEndView.setText(data.getReceiveProvince() + " " + data.getReceiveCity() + " " + data.getReceiveCounty() + " " + data.getReceiveAddress());
                mTotalView.setText("总报价量：" + data.getOfferNum() + data.getSizeUnit());
                // An empty offer price is shown as 0.0 per unit rather than leaving the amount
                // blank.
                if (TextUtils.isEmpty(data.getOfferPrice())) {
                    mSingleView.setText("单位报价：0.0元/" + data.getSizeUnit());
                } else {
                    mSingleView.setText("单位报价：" + data.getOfferPrice() + "元/" + data.getSizeUnit());
                }

                // Parsing to double changes how the number is printed; for example, a total of
                // "120" is shown as 120.0.
                mTotalPriceView.setText("合计费用：" + Double.parseDouble(data.getFinalTotalPrice()) + "元");
                mArrayList.clear();
                mArrayList.addAll(data.getCars());
                mAdapter.notifyDataSetChanged();

                // The countdown string is divided by 1000 using integer division, so "90500"
                // becomes 90. Any value under 1000, or an empty value, gives 0, which counts as no
                // time left.
                long countDown = TextUtils.isEmpty(data.getCountdown()) ? 0 : Long.parseLong(data.getCountdown());
                countDown = countDown / 1000;

                // Statuses are matched by equals. A status other than these four leaves the
                // remaining-time text unchanged.
                if (data.getBidStatus().equals("FINAL_SELECT")) {
                    mRemainTimeView.setText("中标");
                } else if (data.getBidStatus().equals("WAIT_SELECT")) {
                    mRemainTimeView.setText("未中标");
                } else if (data.getBidStatus().equals("WILL_SELECT")) {
                    // Only an open bid with time left shows the change button and starts a timer,
                    // and the screen closes when the timer finishes.
                    if (countDown > 0) {
                        mChangeView.setVisibility(View.VISIBLE);
                        // A new timer is created on each such response. Every tick rewrites the
                        // remaining-time text from leftTime through HN_Date.getCountDown_day.
                        mCountDownTimer = new HN_CountDownTimer(111, new HN_Interface.IF_CountDownTimer() {
                            @Override
                            public void onTick_CountTimer(int timerFlag, long leftTime) {
                                String day = HN_Date.getCountDown_day(leftTime);
                                mRemainTimeView.setText(day + "后系统自动生成订单");
                            }

                            @Override
                            public void onFinish_CountTimer(int timerFlag) {
                                finish();
                            }
                        }, countDown, 1);
                    } else {
                        mRemainTimeView.setText("已生成订单");
                    }
                } else if (data.getBidStatus().equals("CANCEL")) {
                    mRemainTimeView.setText("已取消");
                }
            } else {
                ToastHelper.showToast(model.getInfo());
            }
        } else if (what == 12) {
            // A price change only shows a toast, whether it succeeds or fails. The details on
            // screen are not reloaded afterwards.
            BidModifyStatus bidModify = (BidModifyStatus) response;
            if (bidModify.getCode() == 200) {
                ToastHelper.showToast("您已经报价成功");
            } else {
                ToastHelper.showToast(bidModify.getInfo());
            }
        }
    }

    /**
     * The input type is plain TYPE_CLASS_NUMBER with no decimal flag, so only whole numbers can be
     * typed. An empty entry just shows a toast. Otherwise bidId, intentionPrice and the current
     * user id go out as JSON with request code 12.
     */
    private void showInputDialog() {
        // 用 setView 装入一个 EditText
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("请输入修改价格").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String price = editText.getText().toString();
                        if (TextUtils.isEmpty(price)) {
                            ToastHelper.showToast("输入不能为空");
                        } else {
                            hashMap = new HashMap<>();
                            hashMap.put("bidId", mBidId);
                            hashMap.put("intentionPrice", price);
                            hashMap.put("updateBy", AppGlobalHelper.getInstance().getUserId());
                            HN_Request.post_json(12, MyPriceDetail.this, MyPriceDetail.this, AppConfig.url_BidModify, new JSONObject(hashMap).toString(), BidModifyStatus.class, true);
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    // The cancel button has no action of its own. The dialog closes the way any
                    // AlertDialog button does.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void requestFailed(int what, String error) {
        // Serves both requests, so a failed load and a failed price change show the same network
        // error toast.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

    public void refresh() {
        // The bid id is concatenated onto the URL, and the parameter map is empty.
        HN_Request.get(11, this, this, AppConfig.url_BidGet + mBidId, new HashMap<>(), BidDetail.class, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads BidId from the current intent, which onNewIntent replaces with setIntent, so the
        // id matches the newest extras.
        mBidId = getIntent().getExtras().getString("BidId");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new bid is shown at once; the old bid's countdown and change button go with it.
        mBidId = intent.getExtras().getString("BidId");
        // Cancelling here stops the previous bid's timer from writing into the remaining-time
        // view, or calling finish, after the new bid has loaded.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mChangeView.setVisibility(View.GONE);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not touch views or call finish after the activity is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
