/*
 * Settings screen with three actions. Back closes it, and the change-password row opens
 * AlterPassword. Exit clears the stored user id through AppGlobalHelper, opens Login and finishes
 * this screen.
 */
package com.obvabex.person.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralrovo.helper.AppGlobalHelper;
import com.obvabex.account.alter.AlterPassword;
import com.obvabex.account.login.Login;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

public class Set extends HN_BaseActivity {
	ImageButton imageButton_back;
	Button button_exit;
	RelativeLayout relativeLayout_alterpassword;
	@Override
	protected void init() {
		setContentView(R.layout.person_layout_set);
	}
	
	@Override
	protected void initView() {
		imageButton_back=findViewById(R.id.set_back);
		button_exit=findViewById(R.id.set_exit);
		imageButton_back.setOnClickListener(this);
		button_exit.setOnClickListener(this);
		relativeLayout_alterpassword=findViewById(R.id.alterpassword);
		relativeLayout_alterpassword.setOnClickListener(this);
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
		case R.id.set_back:
			finish();
			break;
		case R.id.alterpassword:
			HN_Intent.startActivity(this, AlterPassword.class);
			break;
		case R.id.set_exit:
			// Clears the id before opening Login, and finish then removes this screen from the
			// stack.
			AppGlobalHelper.getInstance().cleanUserId();
			HN_Intent.startActivity(this, Login.class);
			finish();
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
	public void requestSucceed(int type, String info, Object result) {
		// Logs the response info; the switch has only a default branch, so no response type
		// changes the screen.
		HN_Log.e(TAG, info);
		switch (type) {
		default:	
			break;
		}
	}

	@Override
	public void requestFailed(int type, String info) {
		// Failures are only logged, with no toast.
		HN_Log.e(TAG, info);
	}

}
