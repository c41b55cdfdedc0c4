/*
 * Shows an ETC application form below a banner carousel and posts the applicant's details to the
 * server. onCreate builds the views, prepares a progress dialog and starts the banner request. The
 * banner success handler turns each banner item into a full image URL and builds the carousel.
 * submit validates the name and phone, then posts a JSON body through its own callback, which
 * dismisses the dialog and shows a toast. The activity-level request callbacks therefore stay
 * empty.
 */
package com.ralrovo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.data.BannerWrapper;
import com.ralrovo.data.Common;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Viewpaper;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FinanceEtcActivity extends HN_BaseActivity implements View.OnClickListener {

    ImageView mBackImage;
    HN_Viewpaper mHN_viewpaper;
    EditText mPhoneEdit;
    EditText mNameEdit;
    EditText mCarTypeEdit;
    EditText mCarNumberEdit;
    TextView mSubmitBtnView;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_etc);
        mSubmitBtnView = findViewById(R.id.submit);
        mSubmitBtnView.setOnClickListener(this);
        // The dialog is kept in a field so that submit can show it and the request callbacks can
        // dismiss it.
        mProgressDialog = DialogHelper.showProgressDialog(this,"正在提交申请，请稍后...");
        mNameEdit = findViewById(R.id.name);
        mCarTypeEdit = findViewById(R.id.car_type);
        mCarNumberEdit = findViewById(R.id.car_num);
        mPhoneEdit = findViewById(R.id.phone);
        mBackImage		=	this.findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        refreshBanner();
    }

    /**
     * Uses request id -1 and an anonymous callback, so banner results never reach the activity's
     * own callbacks; failures are ignored and no carousel is built.
     */
    public void refreshBanner() {
        //刷新轮播图
        HN_Request.get(-1,new HN_Interface.IF_Request()
        {
            @Override
            public void requestSucceed(int what, String data, Object model)
            {
                BannerWrapper wrapper=(BannerWrapper) model;
                //不成功则直接返回
                if(wrapper.getCode()!= 200)
                    return;
                ArrayList<String> urls = new ArrayList<>();
                for (BannerWrapper.BannerItem item : wrapper.getData()) {
                    // Head path and relative image path are joined directly, with no separator
                    // added.
                    urls.add(item.getImgHeadPath() + item.getImgUrl());
                }
                // A new carousel is built into pagerLayout on each successful reply, and tapping a
                // slide does nothing.
                mHN_viewpaper=new HN_Viewpaper(FinanceEtcActivity.this, new HN_Interface.IF_ViewPaper() {
                    @Override
                    public void onViewPaperClick(int position, String url) {

                    }
                },findViewById(R.id.pagerLayout),urls,120,6,true);
            }

            @Override
            public void requestFailed(int what, String error)
            {
            }
        }, this, AppConfig.url_BannerList, new HashMap<String, String>(), BannerWrapper.class,false);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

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
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure.
     */
    public void submit(){
        if(TextUtils.isEmpty(mNameEdit.getText().toString())) {
            ToastHelper.showToast("姓名不能为空...");
        }
        else if(TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
            ToastHelper.showToast("手机号不能为空...");
        }
        else if(!InputCheckHelper.isRightPhoneInput(mPhoneEdit.getText().toString())) {
        }
        else{
            // Reached only with a non-empty name and a phone the helper accepts; a rejected phone
            // ends submit without a toast from this method.
            mProgressDialog.show();
            Map<String,String> maps = new HashMap<>();
            maps.put("name",mNameEdit.getText().toString());
            maps.put("phone",mPhoneEdit.getText().toString());
            // Car type and car number are optional; when empty they are left out of the body
            // instead of being sent as empty strings, and the car number goes under "remarks".
            if(!TextUtils.isEmpty(mCarTypeEdit.getText().toString()))
                maps.put("categories",mCarTypeEdit.getText().toString());
            if(!TextUtils.isEmpty(mCarNumberEdit.getText().toString()))
                maps.put("remarks",mCarNumberEdit.getText().toString());
            maps.put("type","ETC");
            // Any reply that reaches requestSucceed is reported as success, since the parsed
            // Common model is not read.
            HN_Request.post_json(-1, new HN_Interface.IF_Request() {
                @Override
                public void requestSucceed(int what, String data, Object model) {
                    // The null check guards the dismiss in case the dialog field is not set.
                    if(mProgressDialog != null)
                        mProgressDialog.dismiss();
                    ToastHelper.showToast("提交成功...");
                }

                @Override
                public void requestFailed(int what, String error) {
                    if(mProgressDialog != null)
                        mProgressDialog.dismiss();
                    ToastHelper.showToast("网络错误，提交失败...");
                }
            }, this,  AppConfig.getHost()+"/insurance/create" , new JSONObject(maps).toString(), Common.class, false);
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
