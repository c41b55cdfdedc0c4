/*
 * Shows one transport tender's details and controls the way into bidding on it. initView reads the
 * tender ID and issues a GET for that tender under tag 11. The button first requires login, then
 * posts a role lookup for the user as DELIVERY under tag 110. Both requests use this activity as
 * their callback, so requestSucceed branches on the tag: 11 fills the text views, and 110 opens
 * Quote with the same tender ID only when the role status is CONFIRMED.
 */
package com.obvabex.need.price;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.DemandDetails;
import com.ralrovo.data.RoleWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.account.login.Login;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

public class TransportQuote extends HN_BaseActivity{

    ImageButton mBackImage;

    /**
     * Read from the "tenderId" extra, appended to the detail URL, and passed on to Quote under the
     * same key.
     */
    String mTenderIdStr;

    DemandDetails mDemandDetails;
    TextView mNameView;
    TextView mSendTimeView;
    TextView mEndTimeView;
    TextView mWeightView;
    TextView mVolumeView;
    TextView mDescriptionView;
    TextView mInstallView;
    TextView mUninstallView;
    TextView mBtn;
    @Override
    protected void init() {
        setContentView(R.layout.activity_transportquote);
    }

    @Override
    protected void initView() {
        mTenderIdStr=getIntent().getExtras().getString("tenderId");
        HN_Log.e(TAG, "tenderIdStr<==>" + mTenderIdStr);
        mBackImage=findViewById(R.id.transportquote_imagebutton_back);
        mBackImage.setOnClickListener(this);
        mNameView=findViewById(R.id.name);
        mSendTimeView=findViewById(R.id.sendTime);
        mEndTimeView=findViewById(R.id.endTime);
        mWeightView=findViewById(R.id.transportquote_textview_weight);
        mVolumeView=findViewById(R.id.volume);
        mDescriptionView=findViewById(R.id.description);
        mInstallView=findViewById(R.id.transportquote_textview_install);
        mUninstallView=findViewById(R.id.transportquote_textview_uninstall);
        mBtn=findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        findDemandById();
    }

    /**
     * 通过ID查找运输信息
     */
    public void findDemandById(){
        // The ID is sent as a path segment, so ID 42 requests url_DemandById followed by "/42".
        HN_Request.get(11, TransportQuote.this,TransportQuote.this,AppConfig.url_DemandById+"/"+mTenderIdStr,new HashMap<>(), DemandDetails.class,true);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.transportquote_imagebutton_back:
                finish();
                break;
            case R.id.btn:
                // Logged-out users are sent to Login, and the button has to be tapped again after
                // signing in.
                if(!AppGlobalHelper.getInstance().isLogin()){
                    HN_Intent.startActivity(TransportQuote.this, Login.class);
                }else {
                    String userId=AppGlobalHelper.getInstance().getUserId();
                    hashMap=new HashMap<String, Object>();
                    // The role lookup sends the user ID as "id" with userType DELIVERY. Its reply,
                    // handled in requestSucceed, decides whether Quote may open.
                    hashMap.put("id",userId);
                    hashMap.put("userType", "DELIVERY");
                    HN_Request.post_json(110,TransportQuote.this,TransportQuote.this,AppConfig.url_Role,new JSONObject(hashMap).toString(),RoleWrapper.class,true);
                }
                break;
        }
    }

    @Override
    public void requestSucceed(int tag, String responseInfo, Object obj) {
        if (tag==11){
            HN_Log.e(TAG,responseInfo);
            mDemandDetails=(DemandDetails)obj;
            if (mDemandDetails.getCode()==200){
                // Only the first entry of the returned list is shown. An empty list throws at this
                // point.
                DemandDetails.DemandData model=mDemandDetails.getData().get(0);
                mNameView.setText(model.getGoodsName());
                mSendTimeView.setText("发货时间："+model.getOutDate());
                mEndTimeView.setText("报价有效期："+model.getTenderEndTime());
                // Number and unit are joined with no space, so weight 20 with unit t shows as
                // "重量：20t".
                mWeightView.setText("重量："+model.getGoodsWeight()+model.getWeightUnit());
                mVolumeView.setText("体积："+model.getGoodsSize()+model.getSizeUnit());
                mDescriptionView.setText(model.getRemarks());
                // Province, city, county and street address are joined with no separators.
                mInstallView.setText(model.getOutProvince()+model.getOutCity()+model.getOutCounty()+model.getOutAddress());
                mUninstallView.setText(model.getReceiveProvince()+model.getReceiveCity()+model.getReceiveCounty()+model.getReceiveAddress());
            }else {
                ToastHelper.showToast(mDemandDetails.getInfo());
            }
        }else if(tag==110){
            HN_Log.e(TAG,responseInfo);
            RoleWrapper roleWrapper=(RoleWrapper)obj;
            // equals is case-sensitive, so any status string other than exactly CONFIRMED blocks
            // quoting.
            if (!roleWrapper.getData().getStatus().equals("CONFIRMED")){
                HN_Toast.show("账号未认证,无权限");
            }else {
                // Quote reads this key in its initView, so the bundle has to carry it.
                Bundle bundle=new Bundle();
                bundle.putString("tenderId",mTenderIdStr);
                HN_Intent.startActivity(TransportQuote.this, Quote.class, bundle);
            }
        }
    }

    @Override
    public void requestFailed(int tag, String errorMsg) {
        // The tag and the message are joined directly, e.g. tag 11 logs as
        // "11java.io.IOException: HTTP 500".
        HN_Log.e(TAG,tag+errorMsg);
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
