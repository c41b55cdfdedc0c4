/*
 * Shows the current user's bids in a list and opens a detail screen for the row that is tapped.
 * initView wires the back button and the adapter over mArrayList, then calls refresh. refresh
 * posts a JSON request tagged 11, and requestSucceed later replaces the list contents from the Bid
 * response when its code is 200, or shows the server's info text otherwise. A tapped row passes
 * its BidId to MyPriceDetail in a Bundle. A network failure only shows a generic error toast.
 */
package com.obvabex.person.myprice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.ralrovo.adapter.BidAdapter;
import com.ralrovo.data.Bid;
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

public class MyPrice extends HN_BaseActivity {
    ImageButton mImageButton;
    RecyclerView mRecyclerView;
    BidAdapter mAdapter;

    /**
     * Rows behind the list. They are cleared and refilled on each successful response to request
     * 11, and a tapped row's position is looked up here.
     */
    ArrayList<Bid.DataEntity.ListEntity> mArrayList = new ArrayList<>();
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Recycler hn_recycler;

    @Override
    protected void init() {
        setContentView(R.layout.activity_myprice);
    }

    @Override
    protected void initView() {
        mImageButton = findViewById(R.id.myprice_imagebutton_back);
        mImageButton.setOnClickListener(this);

        mAdapter = new BidAdapter(mArrayList);
        mRecyclerView = findViewById(R.id.swipe_target);
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(this, mRecyclerView, hn_recyclerConfig);
        // The listener is registered for the R.id.layout view of each row. The tapped position
        // indexes mArrayList, so the list must stay in step with what the adapter shows.
        mAdapter.setOnItemClickListener(R.id.layout, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("BidId", mArrayList.get(position).getBidId());
                HN_Intent.startActivity(MyPrice.this, MyPriceDetail.class, bundle);
            }
        });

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
            case R.id.myprice_imagebutton_back:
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
    public void requestSucceed(int what, String json, Object response) {
        Log.i("ghq", "requestSucceed: ");
        // Only code 11 is handled, matching the request sent by refresh. A response code other
        // than 200 keeps the old rows and shows the server's info text.
        if (what == 11) {
            Bid model = (Bid) response;
            if (model.getCode()== 200){
                mArrayList.clear();
                mArrayList.addAll(model.getData().getList());
                mAdapter.notifyDataSetChanged();
            }else{
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    /**
     * Asks for page 1 with a page size of 99, so at most 99 bids come back in one call and no
     * later page is ever requested. The body is the inherited hashMap serialized as JSON.
     */
    public void refresh() {
        hashMap = new HashMap<>();
        hashMap.put("pageNumber", "1");
        hashMap.put("pageSize", "99");
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        HN_Request.post_json(11, this, this, AppConfig.url_Bid, new JSONObject(hashMap).toString(), Bid.class, true);
    }

    @Override
    public void requestFailed(int what, String error) {
        Log.i("ghq", "requestFailed: ");
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
