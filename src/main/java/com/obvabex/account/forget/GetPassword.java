/*
 * Runs the first step of password recovery: the user enters a phone number, asks the server to
 * send an SMS code to it, then submits the phone and code for checking. Each button goes through
 * onClick to getCode or next, which read the fields, validate them and post a JSON body tagged
 * with request code 11 or 12. requestSucceed branches on that tag, and only a passing code check
 * opens ResetPassword, carrying the phone and code captured in next().
 */
package com.obvabex.account.forget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.CodeStatus;
import com.ralrovo.data.RegisterStatus;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

public class GetPassword extends HN_BaseActivity {
    
    ImageButton mBackImage;
    
    EditText mPhoneView;
    /**
     * Both getCode and next write this field, so the phone forwarded to ResetPassword is from
     * whichever of them ran last.
     */
    String mPhoneStr;
    
    EditText mCodeView;
    String mCodeStr;
    
    TextView mSendCodeView;
    TextView mNextView;

    @Override
    protected void init() {
	setContentView(R.layout.activity_getpassword);
    }

    @Override
    protected void initView() {
	
	mBackImage = findViewById(R.id.getpassword_imagebutton_back);
	mBackImage.setOnClickListener(this);
	
	mPhoneView = findViewById(R.id.getpassword_edittext_phone);
	mCodeView = findViewById(R.id.g_code);
	
	mSendCodeView = findViewById(R.id.getpassword_textview_getcode);
	mSendCodeView.setOnClickListener(this);
	
	mNextView = findViewById(R.id.g_next);
	mNextView.setOnClickListener(this);
	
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
	case R.id.getpassword_imagebutton_back:
	    finish();
	    break;

	case R.id.getpassword_textview_getcode:
	    getCode();
	    break;
	case R.id.g_next:
	    next();
	    break;
	    
	default:
	    break;
	}
    }

    public void next(){
	mPhoneStr = mPhoneView.getText().toString();
	mCodeStr = mCodeView.getText().toString();
	
	// A failed phone or code check returns before any request is built, so nothing is sent.
	if (!InputCheckHelper.isRightPhoneInput(mPhoneStr)) {
	    return;
	}
	if (!InputCheckHelper.isRightVerifyCodeInput(mCodeStr)) {
	    return;
	}
	
	// A fresh map on each call keeps keys from an earlier request out of this body.
	hashMap = new HashMap<>();
	hashMap.put("code",mCodeStr);
	hashMap.put("toMobile",mPhoneStr);
	
	HN_Request.post_json(12, this, this, AppConfig.url_CkeckCode, new JSONObject(hashMap).toString() , CodeStatus.class, true);
    }
    public void getCode() {
	mPhoneStr = mPhoneView.getText().toString();
	if (!InputCheckHelper.isRightPhoneInput(mPhoneStr)) {
	    return;
	}
	hashMap = new HashMap<>();
	hashMap.put("toMobile",mPhoneStr);
	
	// Tag 11 marks the send-SMS request, and requestSucceed reads its reply as RegisterStatus
	// under that tag.
	HN_Request.post_json(11, this, this, AppConfig.url_SendMsg, new JSONObject(hashMap).toString() , RegisterStatus.class, true);
	
    }
    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int requestCode, String msg, Object data) {
	if (requestCode==11) {
	    RegisterStatus model = (RegisterStatus) data;
            // A reply code of 200 means the SMS was sent; any other code shows the server's info
            // text instead.
            if (model.getCode() == 200) {
        	ToastHelper.showToast("短信验证码已经发出，请注意查收");
            }
            else {
        	ToastHelper.showToast(model.getInfo());
            }
	}
	else if (requestCode==12) {
	    CodeStatus model =(CodeStatus)data;
	    if (model.getCode() == 200) {
		Bundle bu = new Bundle();
		// The phone and code go on as "phone" and "code", the keys ResetPassword reads in
		// initView.
		bu.putString("phone",mPhoneStr);
		bu.putString("code",mCodeStr);
		HN_Intent.startActivity(this, ResetPassword.class,bu);
	    }
	    else {
		ToastHelper.showToast(model.getInfo());
	    }
        }
    }

    @Override
    public void requestFailed(int requestCode, String msg) {
	// A failed request shows the same network error toast whichever tag it carried.
	ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

}
