/*
 * Shows the user's preset routes (start and destination pairs) in a list and lets them add new
 * ones or toggle an edit mode. onCreate seeds the shared list with a fixed header row, builds the
 * add dialog once and then loads the user's saved routes from the server into the same list. The
 * activity is the click listener for both its own views and the dialog's views, so onClick routes
 * all of them. Start and destination picks from the city dialogs are kept in fields until the
 * dialog's confirm button posts them and appends the saved route to the list.
 */
package com.ralrovo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.adapter.LinePresetAdapter;
import com.ralrovo.data.Destination;
import com.ralrovo.data.DestinationSingleWrapper;
import com.ralrovo.data.DestinationWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.ralrovo.network.BaseRequest;
import com.ralrovo.network.IGsonResponse;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_CityDialog;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LinePresetActivity extends HN_BaseActivity {
    Button mButton;
    ImageView mBackImage;
    TextView  mMenuView,mStartView,mEndView;
    RecyclerView mRecyclerView;
    LinearLayout mOutLayout;
    LinePresetAdapter mLinePresetAdapter;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged. Index 0 is always the non-deletable header row from onCreate; server
     * rows follow it.
     */
    ArrayList<Destination> mDestinationArrayList = new ArrayList<>();
    Dialog mAddDialog;
    View mPopView;
    /**
     * Null until the matching city dialog is confirmed. They are posted as they stand, while the
     * check before posting looks at the dialog's text views.
     */
    String mSelectStartProvince,mSelectStartCity;
    String mSelectEndProvince,mSelectEndCity;
    /**
     * The menu label text is the edit-mode state itself: clickEdit and isCancelMenu compare
     * against these exact strings, so the label must stay one of the two.
     */
    final String TAG_EDIT = "编辑";
    final String TAG_CANCEL = "取消";
    BaseRequest mBaseRequest = new BaseRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_preset);
        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mMenuView = findViewById(R.id.menuRight);
        mMenuView.setText(TAG_EDIT);
        mMenuView.setOnClickListener(this);
        mButton = findViewById(R.id.btn);
        mButton.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);

        // Placeholder header row, added before any server data so it stays first;
        // setCanDelete(false) marks it as not removable.
        Destination destination = new Destination();
        destination.setStartProvince("意向起始地");
        destination.setEndProvince("意向目的地");
        destination.setCanDelete(false);
        mDestinationArrayList.add(destination);

        mLinePresetAdapter = new LinePresetAdapter(mDestinationArrayList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLinePresetAdapter);
        mOutLayout = findViewById(R.id.out);

        // setPopView assigns mAddDialog, mStartView and mEndView, so it must run before any click
        // reaches clickAddBtn, clickPopButton01 or the city pickers.
        setPopView();//添加线路弹窗
        refreshLine();//刷新列表
    }
    //刷新列表
    public void refreshLine() {
        // GET with the user id appended to the list URL; the callback fills the list only when the
        // response code is 200, otherwise shows the server's message.
        mBaseRequest.get(AppConfig.url_destinationList + AppGlobalHelper.getInstance().getUserId(),
                DestinationWrapper.class, new IGsonResponse<DestinationWrapper>() {
            @Override
            public void onSuccess(DestinationWrapper destinationWrapper, ArrayList<DestinationWrapper> arrayList, String result) {
                if (destinationWrapper.getCode()==200){
                    // Appends to the existing list without clearing it, leaving the header row at
                    // index 0.
                    mDestinationArrayList.addAll(destinationWrapper.getData());
                    mLinePresetAdapter.notifyDataSetChanged();
                }else{
                    ToastHelper.showToast(destinationWrapper.getInfo());
                }
            }
            @Override
            public void onError(String error) {
                ToastHelper.showToast(AppConfig.ERROR_NETWORK);
            }
        });
    }
    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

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
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.menuRight://编辑/取消按钮
                clickEdit();
                break;
            case R.id.btn://添加按钮
                clickAddBtn();
                break;
            case R.id.startArea://选择起始地
                // The confirm callback stores province and city and shows them joined without a
                // separator, for example a province and city of two characters each give a
                // four-character label.
                HN_CityDialog startCityDialog = new HN_CityDialog(11, new HN_Interface.IF_CityDialog() {
                    @Override
                    public void cityDialogConfirm(int type, String province, String city, String district, int provinceIndex, int cityIndex, int districtIndex) {
                        mSelectStartProvince = province;
                        mSelectStartCity = city;
                        mStartView.setText(province + city);
                    }
                    @Override
                    public void cityDialogCancel(int type) {

                    }
                });
                startCityDialog.show(getFragmentManager(),"start");
                break;
            case R.id.endArea://选择目的地
                HN_CityDialog endCityDialog = new HN_CityDialog(12, new HN_Interface.IF_CityDialog() {
                    @Override
                    public void cityDialogConfirm(int type, String province, String city, String district, int provinceIndex, int cityIndex, int districtIndex) {
                        mSelectEndProvince = province;
                        mSelectEndCity = city;
                        mEndView.setText(province + city);
                    }
                    @Override
                    public void cityDialogCancel(int type) {

                    }
                });
                endCityDialog.show(getFragmentManager(),"end");
                break;
            case R.id.button01://确定
                clickPopButton01();
                break;
            case R.id.button02://取消
                // Besides a successful save, this button is the only path that closes the dialog,
                // because setPopView makes it non-cancelable.
                mAddDialog.dismiss();
                break;
        }
    }
    //添加线路弹窗，添加线路确定
    public void clickPopButton01(){
        // A label of one character or fewer counts as no place chosen; once a pick is confirmed
        // the label holds province plus city and passes this check.
        if (mStartView.getText().length()<=1){
            ToastHelper.showToast("请添加意向起始地");
        }else if (mEndView.getText().length()<=1){
            ToastHelper.showToast("请添加意向目的地");
        }else{
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", AppGlobalHelper.getInstance().getUserId());
            params.put("startProvince", mSelectStartProvince);
            params.put("startCity", mSelectStartCity);
            params.put("endProvince", mSelectEndProvince);
            params.put("endCity", mSelectEndCity);
            // Posts the user id and the four chosen names; the response handler below decides
            // whether the dialog closes.
            mBaseRequest.post(AppConfig.getUrl_destinationCreate, params,
                    DestinationSingleWrapper.class, new IGsonResponse<DestinationSingleWrapper>() {
                        @Override
                        public void onSuccess(DestinationSingleWrapper singleWrapper, ArrayList<DestinationSingleWrapper> data, String result) {
                            // The dialog closes only on success, so after a network error or a
                            // refusal the entered choices stay for a retry. The new row is
                            // appended locally instead of reloading the list.
                            if (singleWrapper.getCode() == 200) {
                                mAddDialog.dismiss();
                                mDestinationArrayList.add(singleWrapper.getData());
                                mLinePresetAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToast(singleWrapper.getInfo());
                            }
                        }
                        @Override
                        public void onError(String error) {
                            ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                        }
                    });
        }
    }
    //编辑/取消按钮
    public void clickEdit(){
        // Flips the label between the two tag strings; any other label text is treated as the edit
        // state and becomes the edit label again.
        if (mMenuView.getText().equals(TAG_EDIT)){
            mMenuView.setText(TAG_CANCEL);
        }else{
            mMenuView.setText(TAG_EDIT);
        }
        // Full redraw so list rows can react to the new mode.
        mLinePresetAdapter.notifyDataSetChanged();
    }
    //添加按钮
    public void clickAddBtn(){
        // Caps the routes at the adapter's item count of 6; at or above that the dialog is not
        // opened.
        if (mLinePresetAdapter.getItemCount()>=6){
            ToastHelper.showToast("线路预设添加已经到最大限制！");
        }else {
            mAddDialog.show();
        }
    }
    //添加弹窗
    public void setPopView() {
        // Inflated a single time and reused for every add; since the labels are only set by the
        // city callbacks, the last picks stay shown the next time it opens.
        mPopView = LayoutInflater.from(this).inflate(R.layout.pop_add_destination, null);
        mAddDialog = new Dialog(this);
        mAddDialog.setContentView(mPopView);
        // Back key and outside touches do not close it, so it closes only through the cancel
        // button or a successful save.
        mAddDialog.setCancelable(false);
        mStartView = mPopView.findViewById(R.id.startArea);
        mEndView = mPopView.findViewById(R.id.endArea);
        Button button01 = mPopView.findViewById(R.id.button01);
        Button button02 = mPopView.findViewById(R.id.button02);
        mStartView.setOnClickListener(this);
        mEndView.setOnClickListener(this);
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
    }
    //判断取消按钮是否显示
    public boolean isCancelMenu(){
        // True while the menu shows the cancel label, that is, while edit mode is on.
        return !mMenuView.getText().equals(TAG_EDIT);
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
