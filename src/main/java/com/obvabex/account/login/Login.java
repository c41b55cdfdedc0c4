/*
 * Signs a delivery user in with phone and password, and links to registration and password
 * recovery. login() first makes sure a device id is set in AppConfig, then validates both fields
 * and posts the credentials with device details under request code 11. On a 200 reply,
 * requestSucceed stores role, phone, user id and real name in AppGlobalHelper and closes the
 * screen. onStart also closes it whenever that helper already reports a logged-in user.
 */
package com.obvabex.account.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.LoginStatus;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.account.forget.GetPassword;
import com.obvabex.account.register.Register;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class Login extends HN_BaseActivity {

    ImageButton mBackImage;
    TextView mLoginView;
    TextView mRegisterView;
    TextView mFindPwdView;

    EditText mNameView;
    String mNameStr;

    EditText mPwdView;
    String mPwdStr;

    @Override
    protected void init() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.login_imagebutton_back);
        mBackImage.setOnClickListener(this);

        mNameView = findViewById(R.id.login_edittext_account);
        mPwdView = findViewById(R.id.login_edittext_password);

        mLoginView = findViewById(R.id.login_textview_login);
        mLoginView.setOnClickListener(this);

        mRegisterView = findViewById(R.id.login_textview_register);
        mRegisterView.setOnClickListener(this);

        mFindPwdView = findViewById(R.id.login_textview_getpassword);
        mFindPwdView.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on each start, so coming back to this screen after a login made elsewhere
        // closes it at once.
        if (AppGlobalHelper.getInstance().isLogin()) {
            finish();
        }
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
        case R.id.login_imagebutton_back:
            finish();

            break;

        case R.id.login_textview_login:
            login();
            break;

        case R.id.login_textview_register:
            HN_Intent.startActivity(Login.this, Register.class);
            break;

        case R.id.login_textview_getpassword:
            HN_Intent.startActivity(Login.this, GetPassword.class);
            break;

        default:
            break;
        }

    }

    void login() {
        // The device id is looked up only while AppConfig.sDevice_id is empty; once set, it is
        // reused by later logins in the same process.
        if (AppConfig.sDevice_id.equals("")) {  //获取友盟并生成个设备号
            AppConfig.sDevice_id = PushAgent.getInstance(this).getRegistrationId();
            // An empty or null registration id from the push SDK falls back to a fixed literal id,
            // so the request does not carry an empty device id.
            if (TextUtils.isEmpty(AppConfig.sDevice_id)) {
                AppConfig.sDevice_id = "userdevice20000101";
            }

        }
        mNameStr = mNameView.getText().toString();
        mPwdStr = mPwdView.getText().toString();

        // Either failed check ends the method before the request is built.
        if (!InputCheckHelper.isRightPhoneInput(mNameStr)) {
            return;
        }

        if (!InputCheckHelper.isRightPasswordInput(mPwdStr)) {
            return;
        }

        hashMap = new HashMap<>();
        hashMap.put("mobile", mNameStr);
        hashMap.put("password", mPwdStr);
        hashMap.put("recentDeviceId", AppConfig.sDevice_id);
        hashMap.put("recentDeviceType", "ANDROID");
        // "recentDeviceType" and "userType" are fixed literals, so this screen only logs in as a
        // delivery user on an Android device.
        hashMap.put("userType", "DELIVERY");

        HN_Request.post_json(11, this, this, AppConfig.url_Login, new JSONObject(hashMap).toString(), LoginStatus.class, true);
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {
        // A refused permission closes the login screen.
        finish();
    }

    @Override
    public void requestSucceed(int requestCode, String msg, Object data) {
        switch (requestCode) {
        case 11:
            LoginStatus model = (LoginStatus) data;
            if (model.getCode() == 200) {
                AppGlobalHelper.getInstance().setRole(model.getData().getRole());
                // The phone saved is mNameStr as captured in login(), not a value taken from the
                // reply.
                AppGlobalHelper.getInstance().saveUserPhone(mNameStr);
                AppGlobalHelper.getInstance().saveUserId(model.getData().getId());
                // The real name is read from the role object, so getRole() must be non-null on a
                // 200 reply.
                AppGlobalHelper.getInstance().saveUserName(model.getData().getRole().getRealName());
                finish();
            }
            else {
                ToastHelper.showToast(model.getInfo());
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void requestFailed(int requestCode, String msg) {
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

}
