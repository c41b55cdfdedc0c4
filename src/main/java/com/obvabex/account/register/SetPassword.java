/*
 * The last registration step. Using the phone and optional service number passed from
 * ServicePerson, the user enters a password twice, and next() posts the registration under request
 * code 11. A 200 reply shows a success toast, opens Login and closes this screen so the user signs
 * in with the new account. Other codes show the server's info text, and failures show the network
 * error toast.
 */
package com.obvabex.account.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.RegisterStatus;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppConfigHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.account.login.Login;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPassword extends HN_BaseActivity {

    ImageButton mBackImage;

    EditText mPwdView;
    String mPwdStr;

    EditText mConfirmPwdView;
    String mConfirmPwdStr;

    TextView mNextView;

    String mPhoneStr;
    /**
     * Sent as "commissioner" in the registration request, taken from ServicePerson's "service".
     */
    String servicePhone = "";

    @Override
    protected void init() {
        setContentView(R.layout.activity_setpassword);
    }

    @Override
    protected void initView() {
        Bundle bu = getIntent().getExtras();
        mPhoneStr = bu.getString("phone");
        // getString with a default gives "" when "service" is missing or null, so "commissioner"
        // is sent as a string, empty when no service number was given.
        servicePhone = bu.getString("service", "");

        mBackImage = findViewById(R.id.setpassword_imagebutton_back);
        mBackImage.setOnClickListener(this);

        mPwdView = findViewById(R.id.setpassword_edittext_password1);
        mConfirmPwdView = findViewById(R.id.setpassword_edittext_password2);

        mNextView = findViewById(R.id.setpassword_textview_next);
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
        case R.id.setpassword_imagebutton_back:
            finish();
            break;

        case R.id.setpassword_textview_next:
            next();
            break;

        default:
            break;
        }

    }

    public void next() {
        mPwdStr = mPwdView.getText().toString();
        mConfirmPwdStr = mConfirmPwdView.getText().toString();

        if (!InputCheckHelper.isRightPasswordInput(mPwdStr)) {
            return;
        }

        // The confirmation must match the first entry; either failed check ends the method with no
        // request.
        if (!InputCheckHelper.isRightPasswordAgainInput(mPwdStr, mConfirmPwdStr)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mPhoneStr);
        map.put("password", mPwdStr);
        map.put("repeatPassword", mConfirmPwdStr);
        // The device id here comes from AppConfigHelper, not from the id Login keeps in
        // AppConfig.sDevice_id.
        map.put("recentDeviceId", AppConfigHelper.getDeviceId());
        map.put("recentDeviceType", "Android");
        map.put("commissioner", servicePhone);

        // Tag 11 is the only code requestSucceed handles here, and the reply is read as
        // RegisterStatus.
        HN_Request.post_json(11, this, this, AppConfig.url_Register, new JSONObject(map).toString(), RegisterStatus.class, true);

    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int requestCode, String msg, Object data) {
        if (requestCode == 11) {
            RegisterStatus model = (RegisterStatus) data;
            if (model.getCode() == 200) {
                ToastHelper.showToast("注册成功，请重新登录");
                // Login is started before finish(), so it takes this screen's place in the back
                // stack, above Register, which is still open.
                HN_Intent.startActivity(SetPassword.this, Login.class);
                finish();
            }
            else {
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int requestCode, String msg) {

        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

}
