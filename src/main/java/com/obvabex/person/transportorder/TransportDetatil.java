/*
 * Shows the details of one waybill. initView reads the waybill number from the launching intent,
 * wires up the back and find buttons, and calls refresh, which posts a JSON query to
 * AppConfig.url_Waybill. requestSucceed fills the text views from the first item returned and
 * keeps that item's number in mWaybillStr, which the find button passes to MapActivity.
 */
package com.obvabex.person.transportorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.MapActivity;
import com.ralrovo.data.WaybillItem;
import com.ralrovo.data.WaybillWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

public class TransportDetatil extends HN_BaseActivity {

    ImageButton mBackImage;
    TextView mFindView;
    TextView mNumView;
    TextView mTimeView;
    TextView mDriverView;
    TextView mWeightView;
    TextView mCarView;
    TextView mSendTimeView;
    TextView mStartView;
    TextView mEndView;
    TextView mAllWeightView;
    TextView mPriceView;
    TextView mStatusView;
    /**
     * Set from the "waybillNum" extra, which both list screens put into the bundle when a row is
     * tapped.
     */
    String mWaybillNum = "";
    /**
     * This stays null until a successful response arrives, so tapping find before the data loads
     * sends a null entityName.
     */
    String mWaybillStr;
    @Override
    protected void init() {
        setContentView(R.layout.activity_transportdetail);
    }

    @Override
    protected void initView() {
        // The screen needs a bundle: if getExtras() returned null, this line would throw.
        mWaybillNum = getIntent().getExtras().getString("waybillNum");
        mBackImage = findViewById(R.id.transportdetail_imagebutton_back);
        mBackImage.setOnClickListener(this);
        mNumView = findViewById(R.id.num);
        mTimeView = findViewById(R.id.time);
        mDriverView = findViewById(R.id.orderdetail_p3);
        mWeightView = findViewById(R.id.weight);
        mCarView = findViewById(R.id.orderdetail_p6);
        mSendTimeView = findViewById(R.id.sendTime);
        mStartView = findViewById(R.id.start);
        mEndView = findViewById(R.id.end);
        mAllWeightView = findViewById(R.id.allWeight);
        mPriceView = findViewById(R.id.price);
        mStatusView = findViewById(R.id.status);
        mFindView = findViewById(R.id.find);
        mFindView.setOnClickListener(this);
        refresh();
    }
    public void refresh(){
        // hashMap is inherited from HN_BaseActivity and is replaced on each call, so every request
        // starts with fresh parameters.
        hashMap = new HashMap<>();
        hashMap.put("orderDetailsNum",mWaybillNum);
        hashMap.put("pageNumber","1");
        // Page 1 with page size 1 asks for at most one row, and requestSucceed reads only that
        // one.
        hashMap.put("pageSize","1");
        // Request code 11 is how requestSucceed recognizes this response, and WaybillWrapper.class
        // is the type the result object is later cast to.
        HN_Request.post_json(11,this,this, AppConfig.url_Waybill,new JSONObject(hashMap).toString(), WaybillWrapper.class,true);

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
        switch (v.getId()){
            case R.id.transportdetail_imagebutton_back:
                finish();
                break;
            case R.id.find:
                Bundle bundle = new Bundle();
                bundle.putString("entityName",mWaybillStr);
                HN_Intent.startActivity(this,MapActivity.class,bundle);
                break;
            default:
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
    public void requestSucceed(int what, String data, Object object) {
        // Only responses tagged 11 are handled, and any other code is ignored.
        if(what == 11){
            WaybillWrapper model = (WaybillWrapper)object;
            // A code of 200 is treated as success; any other code shows the server's info text and
            // leaves the views unchanged.
            if(model.getCode() == 200){
                // This needs at least one item in the list, because index 0 is read without a
                // check.
                WaybillItem item = model.getData().getList().get(0);
                mWaybillStr = item.getOrderDetailsNum();
                mNumView.setText(item.getOrderDetailsNum());
                mTimeView.setText(item.getCreateDateStr());
                mDriverView.setText("司机："+item.getDriverName());
                mWeightView.setText("载重："+item.getDeadWeight()+item.getSizeUnit());
                mCarView.setText("车辆："+item.getCarCode());
                mSendTimeView.setText("发货时间："+item.getDeliverTimeStr());
                // Province, city and county are separated by spaces, but the street address is
                // appended directly after the county.
                mStartView.setText("起点："+item.getOutProvince()+" "+item.getOutCity()+" "+item.getOutCounty()+item.getOutAddress());
                mEndView.setText("终点："+item.getReceiveProvince()+" "+item.getReceiveCity()+" "+item.getReceiveCounty()+item.getReceiveAddress());
                mAllWeightView.setText("运输量："+item.getActualNum()+item.getSizeUnit());
                mPriceView.setText("运输价："+item.getActualTotalprice()+"元");
                mStatusView.setText(item.getTransStatus());
            }else{
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // Every failed request shows the same network error text, whatever its what or error
        // values are.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
