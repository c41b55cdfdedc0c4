/*
 * Shows a splash screen, then opens MainActivity and finishes. A user who is not logged in waits a
 * fixed two seconds. A logged-in user's role is requested first, and the reply either stores the
 * role or clears the saved user id. Either reply then waits out whatever is left of two seconds
 * from start.
 */
package com.ralrovo;

import android.os.Handler;
import android.view.View;

import com.ralrovo.data.RoleWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.ralrovo.network.NetVolley;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.MainActivity;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 加载页
 */
public class InitActivity extends HN_BaseActivity{

    /**
     * Millisecond timestamps: start is taken when loading begins and end when the role request
     * answers; change() works from their difference.
     */
    long start,end;

    String userId = "1000000000000000000";

    @Override
    protected void init() {
        setContentView(R.layout.activity_init);
    }

    @Override
    protected void initView() {
        // The network layer is initialised before getRole can send its request.
        NetVolley.initNetVolley(this);
        start=System.currentTimeMillis();
        if(AppGlobalHelper.getInstance().isLogin()){
            getRole();
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HN_Intent.startActivity(InitActivity.this, MainActivity.class);
                    finish();
                }
            }, 2000);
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

    public void getRole(){
        hashMap = new HashMap<>();
        hashMap.put("id", AppGlobalHelper.getInstance().getUserId());
        hashMap.put("userType","DELIVERY");
        // Uses request id 11 and this activity as the callback, so the reply comes to
        // requestSucceed or requestFailed below.
        HN_Request.post_json(11,this,this,AppConfig.url_Role,new JSONObject(hashMap).toString(),RoleWrapper.class,true);
    }

    // Keeps the splash screen visible for at least two seconds in total
    public void change(){
        // Example: with start 1000 and end 1800, 800 ms have passed, so the delay is 2000 − 1800 +
        // 1000 = 1200 ms. An elapsed time of exactly 2000 takes the else branch with a delay of 0.
        if (end - start > 2000) {
            HN_Intent.startActivity(InitActivity.this, MainActivity.class);
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HN_Intent.startActivity(InitActivity.this, MainActivity.class);
                    finish();
                }
            }, 2000 - end + start);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String data, Object model) {
        end=System.currentTimeMillis();
        RoleWrapper roleWrapper =(RoleWrapper)model;
        if(roleWrapper.getCode()==200){
            AppGlobalHelper.getInstance().setRole(roleWrapper.getData());
        }else{
            // On a non-200 reply the saved user id is cleared and the server's message is shown,
            // but navigation still goes ahead.
            AppGlobalHelper.getInstance().cleanUserId();
            ToastHelper.showToast(roleWrapper.getInfo());
        }
        change();
    }

    @Override
    public void requestFailed(int what, String error) {
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
        // On failure the role is left unchanged, and the flow still moves on to MainActivity after
        // the remaining delay.
        end=System.currentTimeMillis();
        change();
    }
}
