/*
 * Shows the logged-in user's vehicles in a list and lets the user open one or add a new one.
 * initView binds the views, builds CarAdapter over mArrayList, wraps it in an HN_Recycler, and
 * then calls refreshCar. refreshCar posts the list query with request code 11. requestSucceed
 * replaces the list contents from the reply. Tapping an item's main view opens CarDetail with that
 * vehicle's carId, and the new-vehicle view opens AddCarActivity.
 */
package com.ralrovo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.adapter.CarAdapter;
import com.ralrovo.data.CarWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.manager.CarDetail;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CarManagerActivity extends HN_BaseActivity {
    ImageButton mImageButton;
    TextView mAddView;

    RecyclerView mRecyclerView;

    /**
     * The adapter is given this same list, so refreshing updates it in place instead of swapping
     * in a new one.
     */
    ArrayList<CarWrapper.CarData.CarItem> mArrayList = new ArrayList<>();

    CarAdapter mAdapter;

    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;

    @Override
    protected void init() {
        setContentView(R.layout.activity_car_manager);
    }

    @Override
    protected void initView() {
        mImageButton = findViewById(R.id.back);
        mImageButton.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.swipe_target);
        mAdapter = new CarAdapter(mArrayList);

        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(this, mRecyclerView, hn_recyclerConfig);

        mAddView = findViewById(R.id.newCar);
        mAddView.setOnClickListener(this);

        mAdapter.setOnItemClickListener(R.id.main, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mArrayList, the same list the adapter draws, so the carId
                // matches the tapped row.
                bundle.putString("carId", mArrayList.get(position).getCarId());
                HN_Intent.startActivity(CarManagerActivity.this, CarDetail.class, bundle);
            }
        });
        // Within this class the list is requested only here, once the views and adapter exist to
        // receive the reply.
        refreshCar();
    }

    public void refreshCar() {
        hashMap = new HashMap<>();
        // Page 1 with a page size of 999 fetches up to 999 vehicles in one request. No later page
        // is ever asked for.
        hashMap.put("pageNumber", "1");
        hashMap.put("pageSize", "999");
        hashMap.put("delFlag", "0");
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        // Request code 11 is the code that requestSucceed checks for.
        HN_Request.post_json(11, CarManagerActivity.this, CarManagerActivity.this, AppConfig.url_CarList, new JSONObject(hashMap).toString(), CarWrapper.class, true);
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
            case R.id.back:
                finish();
                break;
            case R.id.newCar:
                HN_Intent.startActivity(CarManagerActivity.this, AddCarActivity.class);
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
    public void requestSucceed(int what, String json, Object requestBeanObject) {
        // Replies with any other request code are ignored.
        if (what == 11) {
            CarWrapper model = (CarWrapper) requestBeanObject;
            if (model.getCode() == 200) {
                // Clearing before adding makes each refresh replace the list rather than append
                // duplicates.
                mArrayList.clear();
                mArrayList.addAll(model.getData().getList());
                mAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // Any failed request shows the same network error toast, whatever its request code.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
