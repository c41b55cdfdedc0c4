/*
 * Lists the waybills of one order. The order id and number come from the launching intent, and the
 * number becomes the title. refresh posts a JSON query, and its result replaces mArrayList, the
 * list the WaybillAdapter draws from. Tapping a row opens TransportDetatil with that row's waybill
 * number, and onNewIntent re-reads the id and refreshes, so a reused instance shows the new order.
 */
package com.obvabex.person.transportorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.adapter.WaybillAdapter;
import com.ralrovo.data.WaybillItem;
import com.ralrovo.data.WaybillWrapper;
import com.ralrovo.helper.AppConfig;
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

public class TransportList extends HN_BaseActivity {
    /**
     * The backing list for the adapter; the row click handler also looks up entries in it by
     * position.
     */
    ArrayList<WaybillItem> mArrayList = new ArrayList<>();
    RecyclerView mRecyclerView;
    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;
    WaybillAdapter mAdapter;
    ImageButton mBackImage;
    TextView mTitleView;
    String mOrderId = "";
    String mOrderNum = "";

    @Override
    protected void init() {
        setContentView(R.layout.activity_transportlist);
    }

    @Override
    protected void initView() {
        // Both extras are read from the bundle, and if getExtras() returned null, this line would
        // throw.
        mOrderId = getIntent().getExtras().getString("OrderId");
        mOrderNum = getIntent().getExtras().getString("OrderNum");
        mBackImage = findViewById(R.id.transportlist_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView = findViewById(R.id.orderTitle);
        mTitleView.setText(mOrderNum);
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
                // notifies the adapter, so the two stay in step.
                bundle.putString("waybillNum",mArrayList.get(position).getOrderDetailsNum());
                HN_Intent.startActivity(TransportList.this,TransportDetatil.class,bundle);
            }
        });
        refresh();
    }

    public void refresh(){
        hashMap = new HashMap<>();
        hashMap.put("orderId",mOrderId);
        hashMap.put("pageNumber","1");
        // Page 1 with page size 999 fetches up to 999 waybills in a single request, and no further
        // pages are ever requested.
        hashMap.put("pageSize","999");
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
                // Clearing the list before adding replaces the rows instead of appending them, so
                // repeated refreshes do not create duplicate rows.
                mArrayList.clear();
                mArrayList.addAll(model.getData().getList());
                mAdapter.notifyDataSetChanged();
            }else{
                // On a non-200 code the server's info text is shown and the rows already on screen
                // stay as they are.
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // The extras are read again on every resume, and once onNewIntent has called setIntent,
        // they come from the newest intent.
        mOrderId = getIntent().getExtras().getString("OrderId");
        mOrderNum = getIntent().getExtras().getString("OrderNum");
    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in onResume, return this intent
        // instead of the original one.
        setIntent(intent);
        // The new order's number and waybills are shown at once.
        mOrderId = intent.getExtras().getString("OrderId");
        mTitleView.setText(intent.getExtras().getString("OrderNum"));
        refresh();
    }
}
