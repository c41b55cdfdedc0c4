/*
 * Finishes password recovery. It takes the phone and SMS code passed in by GetPassword, lets the
 * user type a new password twice, and posts all four values to the reset endpoint. The reply comes
 * back through requestSucceed under request code 1: code 200 shows a success toast and closes the
 * screen, and anything else shows the server's info text.
 */
package com.obvabex.account.forget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.InputCheckHelper;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.PublicBean;
import com.obvabex.zytransport.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPassword extends HN_BaseActivity {
    
    ImageButton mBackImage;
    
    EditText mPwdView;
    String mPwdStr;
    
    EditText mConfirmPwdView;
    String mConfirmPwdStr;
    
    TextView mNextView;
    
    String mPhoneStr;
    String mCodeStr;

    @Override
    protected void init() {
	setContentView(R.layout.activity_resetpassword);
    }

    @Override
    protected void initView() {
	// Expects extras holding "phone" and "code"; they are read once here and reused by every later
	// next() call.
	Bundle bu = getIntent().getExtras();
	mPhoneStr = bu.getString("phone");
	mCodeStr = bu.getString("code");
	
	mBackImage = findViewById(R.id.resetpassword_imagebutton_back);
	mBackImage.setOnClickListener(this);
	mPwdView = findViewById(R.id.resetpassword_edittext_phone);
	mConfirmPwdView = findViewById(R.id.resetpassword_edittext_password2);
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
	case R.id.g_next:
	    next();
	    break;
	    
	case R.id.resetpassword_imagebutton_back:
	    finish();
	    break;
	    
	default:
	    break;
	}

    }
    public void next(){
	mPwdStr = mPwdView.getText().toString();
	mConfirmPwdStr = mConfirmPwdView.getText().toString();

	if (!InputCheckHelper.isRightPasswordInput(mPwdStr)) {
	    return;
	}

	// The second check compares the confirmation with the first password; either failed check ends
	// the method with no request.
	if (!InputCheckHelper.isRightPasswordAgainInput(mPwdStr, mConfirmPwdStr)) {
	    return;
	}
	
	Map<String, String> map = new HashMap<String, String>();
	map.put("mobile", mPhoneStr);
	// The SMS code checked in the previous step is sent again as "sms", along with both password
	// entries as "newPassword" and "repeatPassword".
	map.put("sms",mCodeStr);
	map.put("newPassword",mPwdStr);
	map.put("repeatPassword",mConfirmPwdStr);
	
	HN_Request.post_json(1, this, this, AppConfig.url_resetPassword, new JSONObject(map).toString(), PublicBean.class, true);
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int requestCode, String msg, Object data) {
	HN_Log.e(TAG, msg);
	
	switch (requestCode) {
	case 1:
	    PublicBean model = (PublicBean) data;
	    if (model.getCode() == 200) {
		HN_Toast.show("重置密码成功");
		// GetPassword does not finish itself when it opens this screen, so finishing here returns
		// the user to it.
		finish();
	    } else {
		HN_Toast.show(model.getInfo());
	    }
	    break;

	default:
	    break;
	}
    }

    @Override
    public void requestFailed(int requestCode, String msg) {
	// Failures are only logged with their message; no toast is shown here.
	HN_Log.e(TAG, msg);
    }

}
