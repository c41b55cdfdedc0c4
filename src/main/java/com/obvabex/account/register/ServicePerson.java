/*
 * An optional step between the SMS check and setting a password, where the user may type a service
 * person's phone number or skip it. Both buttons open SetPassword with the registering phone under
 * "phone" and a "service" value, then close this screen so Back from SetPassword does not land
 * here. Confirm sends the typed text and cancel sends an empty string.
 */
package com.obvabex.account.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

public class ServicePerson extends HN_BaseActivity {

    EditText editText_phone;
    TextView textView_cancel;
    TextView textView_confirm;

    /**
     * The "" default is replaced in init by the "phone" extra, which is null if that key is
     * absent.
     */
    String phone = "";

    @Override
    protected void init() {
        setContentView(R.layout.activity_serviceperson);
        // Expects the extras set by Register; getExtras() returns null when none were given.
        Bundle b = getIntent().getExtras();
        phone = b.getString("phone");

    }

    @Override
    protected void initView() {
        editText_phone = findViewById(R.id.register_edittext_phone);

        textView_cancel = findViewById(R.id.cancel);
        textView_confirm = findViewById(R.id.confirm);

        textView_cancel.setOnClickListener(this);
        textView_confirm.setOnClickListener(this);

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
        case R.id.confirm:
            Bundle confirmBundle = new Bundle();
            // The typed text is passed as entered, and is empty if the field was left blank.
            confirmBundle.putString("service", editText_phone.getText().toString());
            confirmBundle.putString("phone", phone);
            HN_Intent.startActivity(this, SetPassword.class, confirmBundle);
            finish();
            break;
        case R.id.cancel:
            Bundle cancelBundle = new Bundle();
            cancelBundle.putString("service", "");
            cancelBundle.putString("phone", phone);
            HN_Intent.startActivity(this, SetPassword.class, cancelBundle);
            finish();
            break;

        default:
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
    public void requestSucceed(int requestCode, String msg, Object data) {

    }

    @Override
    public void requestFailed(int requestCode, String msg) {

    }

}
