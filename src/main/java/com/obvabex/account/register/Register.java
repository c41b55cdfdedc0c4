/*
 * Handles the opening of sign-up. The Next button is gated by the agreement checkbox, whose state
 * is mirrored into isAgree. next() validates the phone and code and posts them under request code
 * 12, while getCode() posts only the phone under code 11. requestSucceed tells the two replies
 * apart by that tag and reads them as RegisterStatus and CodeStatus. The protocol line opens
 * Protocol, and onStart closes the screen once a user is logged in.
 */
package com.obvabex.account.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.CodeStatus;
import com.ralrovo.data.RegisterStatus;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnengine.HN_Text;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * First registration step. It sends and checks an SMS code for a phone number, then opens
 * ServicePerson with that phone.
 */
public class Register extends HN_BaseActivity {

    ImageButton mBackImage;

    EditText mPhoneView;
    String mPhoneStr;

    EditText mCodeView;
    String mCodeStr;

    TextView mGetCodeView;
    TextView mNextView;

    TextView textView_protocol;
    /**
     * This starts true and changes only through the checkbox listener, so Next is allowed if the
     * box is never toggled.
     */
    boolean isAgree = true;
    CheckBox checkBox;

    @Override
    protected void init() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.register_imagebutton_back);
        mBackImage.setOnClickListener(this);

        mPhoneView = findViewById(R.id.register_edittext_phone);
        mCodeView = findViewById(R.id.register_edittext_code);

        mGetCodeView = findViewById(R.id.register_textview_getcode);
        mGetCodeView.setOnClickListener(this);

        mNextView = findViewById(R.id.register_textview_next);
        mNextView.setOnClickListener(this);

        textView_protocol = findViewById(R.id.protocol);

        textView_protocol.setOnClickListener(this);
        // Color.RED is a negative int, so String.valueOf gives "-65536" as the colour argument.
        textView_protocol.setText(HN_Text.getNeedSpanned("我已经阅读并同意" + HN_Text.getNeedColorString(String.valueOf(Color.RED), "《智运物流平台服务协议》")));

        checkBox = findViewById(R.id.checkbox);

        // The listener keeps isAgree in step with the box, so onClick can test the flag without
        // reading the view.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SetPassword opens Login while this screen is still in the back stack. After that login
        // succeeds and this screen starts again, this check closes it.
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
        case R.id.register_imagebutton_back:
            finish();
            break;

        case R.id.register_textview_getcode:
            getCode();
            break;

        case R.id.protocol:
            HN_Intent.startActivity(this, Protocol.class);
            break;

        case R.id.register_textview_next:
            // Returning here skips next(), so no validation or request runs while the box is
            // unticked.
            if (!isAgree) {
                HN_Toast.show("您还没有勾选《智运物流平台服务协议》");
                return;
            }
            next();
            break;

        default:
            break;
        }
    }

    void next() {
        mPhoneStr = mPhoneView.getText().toString();
        mCodeStr = mCodeView.getText().toString();

        // A failed check on either field ends the method with nothing sent.
        if (!InputCheckHelper.isRightPhoneInput(mPhoneStr)) {
            return;
        }
        if (!InputCheckHelper.isRightVerifyCodeInput(mCodeStr)) {
            return;
        }

        hashMap = new HashMap<>();
        hashMap.put("toMobile", mPhoneStr);
        hashMap.put("code", mCodeStr);

        // Tag 12 marks the code check; its reply is parsed as CodeStatus and handled in the second
        // branch of requestSucceed.
        HN_Request.post_json(12, this, this, AppConfig.url_CkeckCode, new JSONObject(hashMap).toString(), CodeStatus.class, true);
    }

    void getCode() {
        mPhoneStr = mPhoneView.getText().toString();

        if (!InputCheckHelper.isRightPhoneInput(mPhoneStr)) {
            return;
        }
        hashMap = new HashMap<>();
        hashMap.put("toMobile", mPhoneStr);

        // Tag 11 marks the send-SMS request, whose reply is parsed as RegisterStatus.
        HN_Request.post_json(11, this, this, AppConfig.url_SendMsg, new JSONObject(hashMap).toString(), RegisterStatus.class, true);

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
            // Only code 200 counts as sent; any other code shows the server's info text.
            if (model.getCode() == 200) {
                ToastHelper.showToast("短信验证码已经发出，请注意查收");
            }
            else {
                ToastHelper.showToast(model.getInfo());
            }
        }
        else if (requestCode == 12) {
            CodeStatus model = (CodeStatus) data;
            if (model.getCode() == 200) {
                // Only the phone is forwarded. ServicePerson reads "phone" and receives no code.
                Bundle b = new Bundle();
                b.putString("phone", mPhoneStr);
                HN_Intent.startActivity(Register.this, ServicePerson.class, b);
            }
            else {
                ToastHelper.showToast(model.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int requestCode, String msg) {
        // Both tags share this one network error toast.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

}
