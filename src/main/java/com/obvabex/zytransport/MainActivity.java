/*
 * Hosts the app's four bottom tabs and checks for a newer app version at startup. Tapping a tab's
 * layout calls setTabSelection. It marks that tab's icon and, in one fragment transaction, hides
 * every created fragment, then adds the chosen one on first use or shows it later; all four share
 * one container. initData posts an update check under request code 1; a successful response
 * carrying data opens a yes/no dialog, and the yes button starts downloading the package from the
 * returned URL. The back key goes to a double-press exit helper.
 */
package com.obvabex.zytransport;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralrovo.helper.AppConfig;
import com.obvabex.hnengine.HN_Exit;
import com.obvabex.hnengine.HN_Util;
import com.obvabex.hnnet.HN_Download;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_AlterDialog;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.manager.ManagerFragment;
import com.obvabex.need.NeedFragment;
import com.obvabex.person.PersonFragment;
import com.obvabex.transporting.TransportFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends HN_BaseActivity implements HN_Interface.IF_AlterDialog, HN_Interface.IF_DownLoad {

    LinearLayout linearLayout_need;
    LinearLayout linearLayout_manager;
    LinearLayout linearLayout_transport;
    LinearLayout linearLayout_person;

    ImageButton imageButton_need;
    ImageButton imageButton_manager;
    ImageButton imageButton_transport;
    ImageButton imageButton_person;

    FragmentManager fragmentManager;
    /**
     * Created lazily by setTabSelection and kept afterwards, so each tab's fragment and its views
     * persist across tab switches.
     */
    NeedFragment needFragment;
    ManagerFragment managerFragment;
    TransportFragment transportFragment;
    PersonFragment personFragment;
    HN_Exit hn_exit;
    //检查更新
    UpdateBean updateBean;
    HN_AlterDialog hn_alterDialog;
    HN_Download hn_download;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void init() {
        setContentView(R.layout.activity_main);
        // Must be set before initView runs, because setTabSelection(0) there begins a transaction
        // on it.
        fragmentManager = getFragmentManager();
        hn_permission.check(3, 8);
        hn_exit = new HN_Exit();
    }

    @Override
    protected void initView() {
        linearLayout_need = findViewById(R.id.mainactivity_linear_need);
        linearLayout_manager = findViewById(R.id.mainactivity_linear_manager);
        linearLayout_transport = findViewById(R.id.mainactivity_linear_transport);
        linearLayout_person = findViewById(R.id.mainactivity_linear_person);

        imageButton_need = findViewById(R.id.mainactivity_imagebutton_need);
        imageButton_manager = findViewById(R.id.mainactivity_imagebutton_manager);
        imageButton_transport = findViewById(R.id.mainactivity_imagebutton_transport);
        imageButton_person = findViewById(R.id.mainactivity_imagebutton_person);

        linearLayout_need.setOnClickListener(this);
        linearLayout_manager.setOnClickListener(this);
        linearLayout_transport.setOnClickListener(this);
        linearLayout_person.setOnClickListener(this);
        // Opens on the first tab, which creates and adds NeedFragment.
        setTabSelection(0);

    }

    @Override
    protected void initData() {
        checkUpdate();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainactivity_linear_need:
                setTabSelection(0);
                break;
            case R.id.mainactivity_linear_manager:
                setTabSelection(1);
                break;
            case R.id.mainactivity_linear_transport:
                setTabSelection(2);
                break;
            case R.id.mainactivity_linear_person:
                setTabSelection(3);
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
        // Only a refusal is reported; a granted permission needs no action here.
        HN_Toast.show("定位权限被禁止，无法使用地图定位功能");
    }

    @Override
    public void requestSucceed(int requestCode, String message, Object object) {
        HN_Log.e(requestCode + "<==>" + TAG, message);
        switch (requestCode) {
            case 1:
                //检测更新
                updateBean = (UpdateBean) object;
                // The response is kept in updateBean because posiActionListener later reads the
                // download URL from it. A 200 code alone is not enough: data must be non-null
                // before the dialog is shown. Other request codes are ignored.
                if (updateBean.getCode() == 200 && updateBean.getData() != null) {
                    //有更新文件
                    update();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void requestFailed(int requestCode, String message) {
        // A failed update check is only logged, so the user sees nothing and the app carries on.
        HN_Log.e(TAG, message);
    }

    private void resetBtn() {
        // Sets every icon to unselected so that, for indexes 0 to 3, exactly one icon ends up
        // selected.
        imageButton_need.setImageResource(R.mipmap.mainactivity_need_unselect_);
        imageButton_manager.setImageResource(R.mipmap.mainactivity_manager_unselect_);
        imageButton_transport.setImageResource(R.mipmap.mainactivity_transport_unselect_);
        imageButton_person.setImageResource(R.mipmap.mainactivity_person_unselect_);
    }

    /**
     * 根据传入的index参数来设置页面选中，0今日任务，1管理，2押运，3个人中心
     */
    public void setTabSelection(int index) {
        resetBtn();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 先隐藏所有Fragment
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                imageButton_need.setImageResource(R.mipmap.mainactivity_need_select_);
                // Example: the first tap on tab 2 finds transportFragment null, creates it and
                // adds it. A later tap finds it and calls show, which makes
                // TransportFragment.onHiddenChanged(false) reload its waybills.
                if (needFragment == null) {
                    Log.e(TAG, "NeedFragment不存在,已创建");
                    needFragment = new NeedFragment();
                    fragmentTransaction.add(R.id.mainactivity_relative_context, needFragment);
                } else {
                    Log.e(TAG, "NeedFragment直接展示");
                    fragmentTransaction.show(needFragment);
                }
                break;
            case 1:
                imageButton_manager.setImageResource(R.mipmap.mainactivity_manager_select_);
                if (managerFragment == null) {
                    Log.e(TAG, "ManagerFragment不存在,已创建");
                    managerFragment = new ManagerFragment();
                    fragmentTransaction.add(R.id.mainactivity_relative_context, managerFragment);
                } else {
                    Log.e(TAG, "ManagerFragment直接展示");
                    fragmentTransaction.show(managerFragment);
                }
                break;
            case 2:
                imageButton_transport.setImageResource(R.mipmap.mainactivity_transport_select_);
                if (transportFragment == null) {
                    Log.e(TAG, "TransportFragment不存在,已创建");
                    transportFragment = new TransportFragment();
                    fragmentTransaction.add(R.id.mainactivity_relative_context, transportFragment);
                } else {
                    Log.e(TAG, "TransportFragment直接展示");
                    fragmentTransaction.show(transportFragment);
                }
                break;
            case 3:
                imageButton_person.setImageResource(R.mipmap.mainactivity_person_select_);
                if (personFragment == null) {
                    Log.e(TAG, "PersonFragment不存在,已创建");
                    personFragment = new PersonFragment();
                    fragmentTransaction.add(R.id.mainactivity_relative_context, personFragment);
                } else {
                    Log.e(TAG, "PersonFragment直接展示");
                    fragmentTransaction.show(personFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // The null checks skip tabs never opened, since only fragments already added can be
        // hidden.
        if (needFragment != null) {
            fragmentTransaction.hide(needFragment);
        }
        if (managerFragment != null) {
            fragmentTransaction.hide(managerFragment);
        }
        if (transportFragment != null) {
            fragmentTransaction.hide(transportFragment);
        }
        if (personFragment != null) {
            fragmentTransaction.hide(personFragment);
        }
    }

    /**
     * 双击退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back handling in onKeyDown is
        // skipped and leaving the app is up to hn_exit; other keys keep the default result.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hn_exit.exit_doubleClick();
                flag = false;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started this
        // activity.
        setIntent(intent);
    }

    @Override
    public void posiActionListener(int alterDialogId) {
        // Only dialog id 1 is ever created, so the id is not checked. The download uses id 1, the
        // URL from updateBean and HN_Util.storagePath.
        hn_download = new HN_Download(1, this, this, updateBean.getData().getUpdateUrl(), HN_Util.storagePath, R.mipmap.ic_launcher, true);
    }

    @Override
    public void negaActionListener(int alterDialogId) {
        // Choosing no only logs. No further prompt appears until checkUpdate runs again.
        HN_Log.e(TAG, "点击了否不操作");
    }

    //检测更新
    private void checkUpdate() {
        //发送网络
        hashMap = new HashMap<>();
        // All three values are fixed strings. The reply is parsed into UpdateBean and handled
        // under request code 1 in requestSucceed.
        hashMap.put("versionCode", "1");
        hashMap.put("clientType", "ANDROID");
        hashMap.put("clientSubType", "SHIPPING");
        HN_Request.post_json(1, this, this, AppConfig.url_update, new JSONObject(hashMap).toString(), UpdateBean.class, true);
    }

    /**
     * Dialog id 1 with this activity as listener routes the yes and no buttons to
     * posiActionListener and negaActionListener.
     */
    private void update() {
        //弹窗更新
        hn_alterDialog = new HN_AlterDialog(1, this, this, "温馨提示", "检测到新版本，是否更新?", "是", "否", R.mipmap.ic_launcher);
    }

    /**
     * The download callbacks are empty, so this activity does nothing on completion, failure or
     * progress of the update download.
     */
    @Override
    public void downloadSucceed(int downloadId) {

    }

    @Override
    public void downloadFailed(int downloadId) {

    }

    @Override
    public void downloadStatus(int downloadId, long totalByte, long downloadedByte, boolean isCompleted) {

    }
}
