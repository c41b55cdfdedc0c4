/*
 * Lets a logged-in user bid on a transport tender. It takes the tender ID from the launching
 * intent, loads the user's cars into a three-column grid, and posts the quantity, unit price,
 * selected car IDs and an insurance flag. Each row's select flag lives in the shared ArrayList, so
 * the listeners here and the adapter's counts at submit time work on the same data. The total must
 * be worked out by tapping the result view before submit accepts the form. The car list is fetched
 * again on every onStart, so cars added in AddCarActivity show up on return.
 */
package com.obvabex.need.price;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.AddCarActivity;
import com.ralrovo.adapter.CarNumAdpater;
import com.ralrovo.data.CarList;
import com.ralrovo.data.General;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 运输包车报价
 */
public class Quote extends HN_BaseActivity{

    /**
     * The tender being bid on. It is read from the "tenderId" extra in initView and sent unchanged
     * as "tenderId" in the bid.
     */
    String mTenderID;

    ImageButton mBackImage;

    EditText mNumView;
    EditText mPriceView;
    TextView mTotalView;
    CheckBox mAllCheckBox;
    TextView mNewView;
    CheckBox mCargoInsuranceView;

    TextView mSubmitView;
    TextView mResultVIew;

    RecyclerView mRecyclerView;
    CarNumAdpater mAdpater;
    /**
     * Car rows for the grid. Each entry's select flag is toggled by the item and select-all
     * listeners below, and the same instance is handed to the adapter.
     */
    ArrayList<CarList.CarListData> mArrayList=new ArrayList<CarList.CarListData>();
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Recycler hn_recycler;


    @Override
    protected void init() {
        setContentView(R.layout.activity_quote);
    }

    @Override
    protected void initView() {
        // getExtras() is used directly, so starting this screen without any extras throws here.
        // TransportQuote supplies a bundle with this key.
        mTenderID=getIntent().getExtras().getString("tenderId");
        mBackImage=findViewById(R.id.quote_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNumView=findViewById(R.id.g1);
        mPriceView=findViewById(R.id.g2);
        mTotalView=findViewById(R.id.quote_p6);
        mAllCheckBox=findViewById(R.id.g3);
        mNewView=findViewById(R.id.g4);
        mCargoInsuranceView=findViewById(R.id.cargoInsurance);
        mNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HN_Intent.startActivity(Quote.this, AddCarActivity.class);
            }
        });
        mSubmitView=findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mResultVIew=findViewById(R.id.g5);
        mResultVIew.setOnClickListener(this);
        // setOnClickListener keeps only the last listener. This one therefore replaces the one set
        // on the previous line, and taps work out the total here instead of reaching onClick.
        mResultVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Both fields are parsed as doubles, so 3 and 2.5 give 7.5, shown as "7.5元".
                    // An empty or non-numeric field throws NumberFormatException, which is caught
                    // below to show a toast while the old total stays on screen.
                    double total=Double.parseDouble(mNumView.getText().toString())*Double.parseDouble(mPriceView.getText().toString());
                    mTotalView.setText(total+"元");
                }catch (Exception e){
                    ToastHelper.showToast("请检查是否输入有误");
                }
            }
        });
        mRecyclerView=findViewById(R.id.swipe_target);
        mAdpater =new CarNumAdpater(mArrayList);
        // Three spans per row, vertical orientation flag set and no dividers. The built config
        // carries the adapter into HN_Recycler together with mRecyclerView.
        hn_recyclerConfig =new HN_RecyclerConfig.Builder(mAdpater)
                .setRecycler_Type(1)
                .setSpanCount(3)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler=new HN_Recycler(Quote.this,mRecyclerView,hn_recyclerConfig);

        // A click on a row's R.id.box child flips that row's flag. The select-all box is then
        // checked only when the adapter's selected count reaches the list size, so unticking any
        // one row also unticks select-all.
        mAdpater.setOnItemClickListener(R.id.box, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if(mArrayList.get(position).isSelect()){
                    mArrayList.get(position).setSelect(false);
                }else {
                    mArrayList.get(position).setSelect(true);
                }
                if (mAdpater.getSelectNum()>=mArrayList.size()){
                    mAllCheckBox.setChecked(true);
                }else {
                    mAllCheckBox.setChecked(false);
                }
            }
        });
        // The box has already toggled itself by the time this runs, so its new state is copied
        // onto every row. The whole grid is then redrawn so each row shows the new flag.
        mAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAllCheckBox.isChecked()){
                    for (CarList.CarListData data:
                            mArrayList) {
                        data.setSelect(true);
                    }
                }else {
                    for (CarList.CarListData data:
                            mArrayList) {
                        data.setSelect(false);
                    }
                }
                mAdpater.notifyDataSetChanged();
            }
        });

        refreshCar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes back into view, so a car created in AddCarActivity
        // appears in the grid without a manual refresh.
        refreshCar();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    /**
     * Only R.id.submit is handled here, because the back and result views have their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: login, quantity, price, computed
     * total, then at least one selected car. The total check reads only the displayed text, not
     * whether it matches the current fields.
     */
    public void submit(){
        if (!AppGlobalHelper.getInstance().isLogin()){
            ToastHelper.showToast("请先登录");
        }else {
            String num=mNumView.getText().toString();
            String price=mPriceView.getText().toString();
            String total=mTotalView.getText().toString();
            if(TextUtils.isEmpty(num)){
                InputCheckHelper.toastEmpty("运输量");
            }else if(TextUtils.isEmpty(price)){
                InputCheckHelper.toastEmpty("报价");
            }else if(total.length()<=1){
                ToastHelper.showToast("请计算总价");
            }else if(!mAdpater.isSelect()){
                ToastHelper.showToast("请至少选择一辆车");
            }else {
                // Quantity and price go as the raw strings that were typed. carNum is the
                // adapter's selected count turned into a string, and the user ID fills both
                // createBy and userId.
                HashMap<String,Object> hashMap=new HashMap<String,Object>();
                hashMap.put("carIdList",mAdpater.getSelectCarId());
                hashMap.put("carNum",mAdpater.getSelectNum()+"");
                hashMap.put("createBy", AppGlobalHelper.getInstance().getUserId());
                hashMap.put("offerNum",num);
                hashMap.put("offerPrice",price);
                hashMap.put("tenderId",mTenderID);
                hashMap.put("userId",AppGlobalHelper.getInstance().getUserId());
                hashMap.put("userName",AppGlobalHelper.getInstance().getUserName());
                if(mCargoInsuranceView.isChecked()){
                    hashMap.put("isInsurance","1");
                }else {
                    hashMap.put("isInsurance",0);
                }
                // The reply goes to this anonymous callback, not to the activity's own
                // requestSucceed. Code 200 closes the screen, and any other code shows the
                // server's info text.
                HN_Request.post_json(11, new HN_Interface.IF_Request() {
                    @Override
                    public void requestSucceed(int tag, String responseInfo, Object obj) {
                        General model=(General)obj;
                        if (model.getCode()==200){
                            ToastHelper.showToast("报价成功");
                            finish();
                        }else {
                            ToastHelper.showToast(model.getInfo());
                        }
                    }

                    @Override
                    public void requestFailed(int tag, String errorMsg) {
                        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                    }
                },this, AppConfig.url_AddBid,new JSONObject(hashMap).toString(),General.class,true);
            }
        }
    }

    /**
     * Builds an add-car dialog whose positive button checks the plate, driver and phone fields in
     * that order and posts them to url_AddCar. On code 200 it reloads the grid through refreshCar.
     */
    private void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_add_car, null);
        final EditText cardView=dialogView.findViewById(R.id.carCard);
        final EditText driverView=dialogView.findViewById(R.id.driver);
        final EditText telView=dialogView.findViewById(R.id.tel);
        customizeDialog.setTitle("新建车辆");
        customizeDialog.setView(dialogView);
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String card=cardView.getText().toString();
                        String driver=driverView.getText().toString();
                        String tel=telView.getText().toString();
                        if(TextUtils.isEmpty(card)){
                            ToastHelper.showToast("请检查车牌号");
                        }else if(TextUtils.isEmpty(driver)){
                            ToastHelper.showToast("请检查司机姓名");
                        }else if(TextUtils.isEmpty(tel)){
                            ToastHelper.showToast("请检查电话号码");
                        }else {
                            // The activity-level hashMap is replaced with a new map before each
                            // request, so keys from an earlier request never carry over.
                            hashMap=new HashMap<String,Object>();
                            hashMap.put("carCode",card);
                            hashMap.put("driverName",driver);
                            hashMap.put("driverTel",tel);
                            hashMap.put("userId",AppGlobalHelper.getInstance().getUserId());
                            HN_Request.post_json(12, new HN_Interface.IF_Request() {
                                @Override
                                public void requestSucceed(int tag, String responseInfo, Object obj) {
                                    General model=(General)obj;
                                    if (model.getCode()==200){
                                        ToastHelper.showToast("新建成功");
                                        refreshCar();
                                    }else {
                                        ToastHelper.showToast(model.getInfo());
                                    }
                                }

                                @Override
                                public void requestFailed(int tag, String errorMsg) {
                                    ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                                }
                            },Quote.this, AppConfig.url_AddCar,new JSONObject(hashMap).toString(),General.class,true);
                        }
                    }
                });
        customizeDialog.show();
    }

    /**
     * 刷新车辆列表
     */
    public void refreshCar(){
        // A fresh map for each call. url_CarFind receives only the current user's ID.
        hashMap=new HashMap<String,Object>();
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        HN_Request.post_json(11, new HN_Interface.IF_Request() {
            @Override
            public void requestSucceed(int tag, String responseInfo, Object obj) {
                HN_Log.e(TAG, responseInfo);
                CarList model=(CarList)obj;
                if (model.getCode()==200){
                    // The list is cleared and refilled in place because the adapter shares it.
                    // Selection state comes from the new data, not from the previous entries, so
                    // the select-all box starts unchecked too.
                    mArrayList.clear();
                    mArrayList.addAll(model.getData());
                    mAdpater.notifyDataSetChanged();
                    mAllCheckBox.setChecked(false);
                }else {
                    ToastHelper.showToast(model.getInfo());
                }
            }

            @Override
            public void requestFailed(int tag, String errorMsg) {
                HN_Log.e(TAG + "<==>i", errorMsg);
                ToastHelper.showToast(AppConfig.ERROR_NETWORK);
            }
        },this, AppConfig.url_CarFind,new JSONObject(hashMap).toString(), CarList.class,true);
    }

    /**
     * Left empty because every request in this activity passes its own anonymous callback.
     */
    @Override
    public void requestSucceed(int tag, String responseInfo, Object obj) {

    }

    @Override
    public void requestFailed(int tag, String errorMsg) {

    }
}
