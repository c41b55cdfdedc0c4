/*
 * Shows the waybills of the user held by AppGlobalHelper, filtered by status through four tab
 * layouts. Each tap clears all tab backgrounds, highlights the tapped tab and calls
 * refreshPosition with that tab's status code. refreshPosition posts the status, the user id and
 * the userType extra to AppConfig.url_Waybill, and requestSucceed replaces the adapter's list with
 * the result. When the view is built, the "all" tab (code "0") is highlighted and loaded, and
 * tapping a row opens TransportDetatil for that waybill.
 */
package com.obvabex.person.transportorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralrovo.adapter.WaybillAdapter;
import com.ralrovo.data.WaybillItem;
import com.ralrovo.data.WaybillWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TransportManager extends HN_BaseActivity {
    RelativeLayout mAllLayout;
    RelativeLayout mTransportLayout;
    RelativeLayout mFinishLayout;
    RelativeLayout mCancelLayout;
    ImageButton mImageButton;
    RecyclerView mRecyclerView;
    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;
    WaybillAdapter mAdapter;
    /**
     * The status code sent on the first load. Tab taps do not update it, because they pass their
     * codes to refreshPosition directly.
     */
    String mPosition = "0";
    /**
     * Taken from the "userType" extra and sent unchanged with every query.
     */
    String mUserType = "";
    /**
     * The backing list for the adapter; row clicks look up entries in it by position.
     */
    ArrayList<WaybillItem> mArrayList = new ArrayList<>();
    @Override
    protected void init() {
        setContentView(R.layout.activity_transportmanager);
    }

    @Override
    protected void initView() {
        mUserType = getIntent().getExtras().getString("userType");
        mImageButton = findViewById(R.id.transportmanager_imagebutton_back);
        mImageButton.setOnClickListener(this);
        mAllLayout = findViewById(R.id.all);
        mAllLayout.setOnClickListener(this);
        mTransportLayout = findViewById(R.id.transporting);
        mTransportLayout.setOnClickListener(this);
        mFinishLayout = findViewById(R.id.finish);
        mFinishLayout.setOnClickListener(this);
        mCancelLayout = findViewById(R.id.cancel);
        mCancelLayout.setOnClickListener(this);
        mAdapter = new WaybillAdapter(mArrayList);
        mRecyclerView = findViewById(R.id.swipe_target);
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(this,mRecyclerView,hn_recyclerConfig);

        mAdapter.setOnItemClickListener(R.id.layout, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mArrayList, which requestSucceed refills at the same time as it
                // notifies the adapter.
                bundle.putString("waybillNum",mArrayList.get(position).getOrderDetailsNum());
                HN_Intent.startActivity(TransportManager.this,TransportDetatil.class,bundle);
            }
        });
        // This matches the starting mPosition of "0", so the highlighted tab and the first query
        // agree.
        mAllLayout.setBackgroundColor(Color.parseColor("#97D491"));
        refreshPosition(mPosition);
    }
    public void refreshPosition(String position){
        hashMap = new HashMap<>();
        // The status codes come from onClick: "0" for all, "1" for transporting, "2" for finish
        // and "4" for cancel.
        hashMap.put("orderDetailStatus",position);
        hashMap.put("pageNumber","1");
        hashMap.put("pageSize","999");
        // The user id is read from the AppGlobalHelper singleton each time this runs, so every
        // query uses the value current at that moment.
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        hashMap.put("userType",mUserType);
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
        // Each tab case calls clearColor first so that only one tab stays highlighted, then sets
        // its own background and requests its status.
        switch (v.getId()){
            case R.id.all:
                clearColor();
                mAllLayout.setBackgroundColor(Color.parseColor("#97D491"));
                refreshPosition("0");
                break;
            case R.id.cancel:
                clearColor();
                mCancelLayout.setBackgroundColor(Color.parseColor("#97D491"));
                refreshPosition("4");
                break;
            case R.id.transportmanager_imagebutton_back:
                finish();
                break;
            case R.id.transporting:
                clearColor();
                mTransportLayout.setBackgroundColor(Color.parseColor("#97D491"));
                refreshPosition("1");
                break;
            case R.id.finish:
                clearColor();
                mFinishLayout.setBackgroundColor(Color.parseColor("#97D491"));
                refreshPosition("2");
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
        if(what == 11){
            WaybillWrapper model = (WaybillWrapper)object;
            if(model.getCode() == 200){
                // The list is cleared and refilled in place, so after a tab switch only the rows
                // of the newly requested status are shown.
                mArrayList.clear();
                mArrayList.addAll(model.getData().getList());
                mAdapter.notifyDataSetChanged();
            }else{
                // On a non-200 code the rows from the previous tab stay visible, even though the
                // new tab is already highlighted.
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
    /**
     * Sets all four tabs back to white, and each caller then highlights the selected tab.
     */
    private void clearColor(){
        mAllLayout.setBackgroundColor(Color.WHITE);
        mTransportLayout.setBackgroundColor(Color.WHITE);
        mFinishLayout.setBackgroundColor(Color.WHITE);
        mCancelLayout.setBackgroundColor(Color.WHITE);
    }
}
