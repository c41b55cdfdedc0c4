/*
 * Screen where a logged-in user changes their password. initView makes the activity the click
 * listener for the back and confirm views, and confirm calls loadData. loadData either sends the
 * user to the login screen or posts the user id with the old, new and repeated passwords as JSON
 * under request code 1. requestSucceed handles the reply: code 200 shows a success toast and
 * closes the screen, and any other code shows the server's info text.
 */
package com.obvabex.account.alter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.obvabex.account.login.Login;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.PublicBean;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class AlterPassword extends HN_BaseActivity{
	
	ImageButton imageButton_back;
	TextView textView_confirm;
	/**
	 * Current password, new password and its repeat; their text is read only when loadData runs.
	 */
	EditText editText_oldPassword,editText_password1,editText_password2;
	
    @Override
    protected void init(){
        // The layout must be set before initView's findViewById calls, or they return null.
        setContentView(R.layout.activity_alterpassword);
    }
    
    @Override
    protected void initView(){
        imageButton_back = findViewById(R.id.alterpassword_imagebutton_back);
        // onClick tells the two views apart by id.
        imageButton_back.setOnClickListener(this);
        
        textView_confirm = findViewById(R.id.alterpassword_textview_confirm);
        textView_confirm.setOnClickListener(this);
        
        editText_oldPassword = findViewById(R.id.alterpassword_edittext_password0);
    	editText_password1 = findViewById(R.id.alterpassword_edittext_password1);
    	editText_password2 = findViewById(R.id.alterpassword_edittext_password2);
    }
    
    @Override
    protected void initData(){
    	
    }
    
    @Override
    protected void loadData(){
    	// Checked each time loadData runs; a logged-out user gets a toast and the login screen,
    	// and this screen is not finished.
    	if (!AppGlobalHelper.getInstance().isLogin()) {
			HN_Toast.show("账号未登陆");
			HN_Intent.startActivity(this, Login.class);
		} else {
			// hashMap is inherited, and a fresh map is built on each press. Inputs go as typed,
			// even empty or mismatched, so the server's reply decides the outcome.
			hashMap = new HashMap<String, String>();
			hashMap.put("memberId", AppGlobalHelper.getInstance().getUserId());
			hashMap.put("oldPassword", editText_oldPassword.getText().toString());
			hashMap.put("newPassword", editText_password1.getText().toString());
			hashMap.put("repeatPassword", editText_password2.getText().toString());
			// Request code 1 ties the reply to case 1 in requestSucceed, where the bean is cast to
			// PublicBean.
			HN_Request.post_json(1,this,this,AppConfig.url_alterpassword,new JSONObject(hashMap).toString(),PublicBean.class,true);
		}
    }
    
    @Override
    protected void flushData(){
    }
    
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.alterpassword_imagebutton_back:
                finish();break;
            case R.id.alterpassword_textview_confirm:
            	loadData();break;
            default:break;
        }
    }
    
    @Override
    public void permissionSucceed(){}
    
    @Override
    public void permissionFailed(){}

	@Override
	public void requestSucceed(int requestCode, String json, Object bean) {
		HN_Log.e(TAG, json);
		PublicBean result;
		switch (requestCode) {
			case 1:
				result = (PublicBean) bean;
				// Only 200 counts as success; otherwise the screen stays open so the user can edit
				// and retry.
				if (result.getCode() == 200) {
					HN_Toast.show("修改密码成功");
					finish();
				} else {
					HN_Toast.show(result.getInfo());
				}break;
			default:break;
		}
	}
	
	@Override
	public void requestFailed(int requestCode, String info) {
		// A failed request is only logged; the user sees no message.
		HN_Log.e(TAG, info);
	}
}
