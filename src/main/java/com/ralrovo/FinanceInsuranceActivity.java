/*
 * Runs the car-insurance application form. On create it loads a banner carousel from the server,
 * sets up a three-column insurance-type grid and configures the shared photo picker. Each photo
 * button opens the picker and uploads the chosen image at once. A successful upload stores the
 * server URL in mCarCardUrl or mIdCardUrl, and submit later reads those fields. So a photo is sent
 * only if its upload finished before submit is tapped. submit checks the name and phone, then
 * posts one JSON application that also carries the categories and isLocal values from the type
 * adapter.
 */
package com.ralrovo;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.adapter.InsuranceTypeAdapter;
import com.ralrovo.data.BannerWrapper;
import com.ralrovo.data.Common;
import com.ralrovo.data.UploadImage;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.google.gson.Gson;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnnet.HN_Upload;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Viewpaper;
import com.obvabex.zytransport.R;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车险
 */
public class FinanceInsuranceActivity extends HN_BaseActivity implements View.OnClickListener{

    /**
     * Built only after the banner list loads with code 200; it stays null if the request fails or
     * returns any other code.
     */
    HN_Viewpaper mHN_viewpaper;

    EditText mNameEdit;

    EditText mPhoneEdit;

    SimpleDraweeView mCarCardImage;

    SimpleDraweeView mIdCardImage;

    TextView mSelectCarCardView;

    TextView mSelectIdCardView;

    EditText mRemarksEdit;

    TextView mSubmitView;

    RecyclerView mInsuranceTypeRecycler;

    /**
     * Supplies the categories string and the isLocal value that submit sends.
     */
    InsuranceTypeAdapter mTypeAdapter;

    /**
     * Server URL from the last successful driving-license upload. Only updateImage writes it and
     * only submit reads it; submit leaves the field out while it is empty.
     */
    String mCarCardUrl;

    String mIdCardUrl;

    /**
     * Created once in onCreate and reused: submit shows it before posting, and both post callbacks
     * dismiss it.
     */
    ProgressDialog mProgressDialog;

    FunctionConfig mConfig=new FunctionConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_finance_insurence);
        mProgressDialog= DialogHelper.showProgressDialog(this,"正在提交申请，请稍后...");
        mNameEdit=findViewById(R.id.name);
        mPhoneEdit=findViewById(R.id.phone);
        mCarCardImage=findViewById(R.id.carCardImage);
        mIdCardImage=findViewById(R.id.IDCardImage);
        mSelectCarCardView=findViewById(R.id.selectCarCard);
        mSelectCarCardView.setOnClickListener(this);
        mSelectIdCardView=findViewById(R.id.selectIDCard);
        mSelectIdCardView.setOnClickListener(this);
        mRemarksEdit=findViewById(R.id.remarks);
        mSubmitView=findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mInsuranceTypeRecycler=findViewById(R.id.insuranceType);
        mTypeAdapter=new InsuranceTypeAdapter(this);
        // Insurance types are laid out three per row.
        mInsuranceTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mInsuranceTypeRecycler.setAdapter(mTypeAdapter);
        ImageView imageView=findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after every view is bound; the banner callback looks up pagerLayout only when its
        // response arrives.
        refreshBanner();
        initFunctionConfig();
    }

    /**
     * All setup for this screen happens in onCreate, so these base-class hooks stay empty.
     */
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

    /**
     * Configures the PictureConfig singleton that updateImage opens: one item, single-select mode,
     * camera entry shown and compression on. The instance is shared, so the options set most
     * recently by any screen are the ones in force. onCreate calls this before any photo button
     * can be tapped.
     */
    public void initFunctionConfig(){
        FunctionOptions options=new FunctionOptions.Builder()
                .setType(1)
                .setMaxSelectNum(1)
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)
                .setShowCamera(true)
                .setCompress(true)
                .setCropMode(11)
                .create();
        PictureConfig.getInstance()
                .init(options);
    }

    public void refreshBanner(){
        // Empty map, so the banner list is requested without parameters.
        HashMap<String, String> map = new HashMap<>();
        HN_Request.get(-1, new HN_Interface.IF_Request() {
            @Override
            public void requestSucceed(int what, String data, Object result) {
                final BannerWrapper model=(BannerWrapper)result;
                // Any other code, like requestFailed below, leaves the pager unbuilt and shows no
                // message.
                if(model.getCode()==200){
                    ArrayList<String> urls=new ArrayList<>();
                    for(BannerWrapper.BannerItem item:model.getData()){
                        // Each slide URL is the item's head path joined directly to its image
                        // path, with no separator added; for example "/img/" + "a.png" gives
                        // "/img/a.png".
                        urls.add(item.getImgHeadPath()+item.getImgUrl());
                    }
                    mHN_viewpaper=new HN_Viewpaper(FinanceInsuranceActivity.this, new HN_Interface.IF_ViewPaper() {
                        @Override
                        public void onViewPaperClick(int position, String url) {
                            // position indexes model.getData() directly. This holds because urls
                            // was filled in the same order as that list.
                            ToastHelper.showToast(model.getData().get(position).getTitle());
                        }
                    }, findViewById(R.id.pagerLayout), urls, 120, 6, true);
                }
            }

            @Override
            public void requestFailed(int what, String error) {

            }
        }, this, AppConfig.url_BannerList, map, BannerWrapper.class, false);
    }

    /**
     * Photo buttons call updateImage with slot 0 for the driving license or slot 1 for the ID
     * card; the submit button calls submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.selectCarCard:
                updateImage(0);
                break;
            case R.id.selectIDCard:
                updateImage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the name, then the phone, and shows only the first failure. If isRightPhoneInput
     * rejects the phone text, the method ends without posting and shows no message of its own.
     */
    public void submit(){
        if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
            ToastHelper.showToast("姓名不能为空...");
            return;
        } else if (TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
            ToastHelper.showToast("手机号不能为空...");
            return;
        } else if (InputCheckHelper.isRightPhoneInput(mPhoneEdit.getText().toString())) {
            Map<String, String> map = new HashMap<>();
            map.put("name", mNameEdit.getText().toString());
            map.put("phone", mPhoneEdit.getText().toString());
            // Optional fields are added only when non-empty, so the JSON leaves them out instead
            // of sending empty strings.
            if(!TextUtils.isEmpty(mTypeAdapter.getCategories())){
                map.put("categories",mTypeAdapter.getCategories());
            }
            if(!TextUtils.isEmpty(mRemarksEdit.getText().toString())){
                map.put("remarks",mRemarksEdit.getText().toString());
            }
            if(!TextUtils.isEmpty(mCarCardUrl)){
                map.put("drivingLicensePhoto",mCarCardUrl);
            }
            if(!TextUtils.isEmpty(mIdCardUrl)){
                map.put("identityCard",mIdCardUrl);
            }
            // isLocal and type are always sent; type is a fixed label for this screen.
            map.put("isLocal",mTypeAdapter.isLocal());
            map.put("type","车险");
            // Shown before the request starts so it covers the wait; each callback dismisses it.
            mProgressDialog.show();
            // The body is the map serialised as one JSON object. The reply is parsed into Common,
            // but only the success or failure path is used.
            HN_Request.post_json(-1, new HN_Interface.IF_Request() {
                @Override
                public void requestSucceed(int what, String data, Object model) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    ToastHelper.showToast("提交成功...");
                }

                @Override
                public void requestFailed(int what, String error) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    ToastHelper.showToast("网络错误，提交失败...");
                }
            }, this, AppConfig.getHost() + "/insurance/create", new JSONObject(map).toString(), Common.class, true);
        }
    }

    /**
     * position picks the target slot: 0 fills the driving-license preview and URL, 1 the ID-card
     * ones. Any other value still uploads the image but stores nothing.
     */
    public void updateImage(final int position) {
        PictureConfig.getInstance().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            // Left empty because single-select mode reports through the single-item callback
            // below.
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }

            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // Uses the compressed file when the picker produced one, otherwise the original
                // path.
                String path=localMedia.getPath();
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                }
                final File file=new File(path);
                new HN_Upload(new HN_Interface.IF_Upload() {
                    @Override
                    public void uploadSucceed(int id, String data) {
                        // The upload reply arrives as raw text and is parsed here with Gson.
                        UploadImage uploadImage= new Gson().fromJson(data, UploadImage.class);
                        // Only code 200 changes state. The preview shows the local file, while the
                        // stored URL is the server's returned data, replacing any earlier one for
                        // that slot.
                        if(uploadImage.getCode()==200){
                            if(position==0) {
                                mCarCardImage.setImageURI(Uri.fromFile(file));
                                mCarCardUrl=uploadImage.getData();
                            }else if(position==1){
                                mIdCardImage.setImageURI(Uri.fromFile(file));
                                mIdCardUrl=uploadImage.getData();
                            }
                        }else{
                            // On a non-200 reply the server's info text is shown, and the slot
                            // keeps its previous URL, if any.
                            ToastHelper.showToast(uploadImage.getInfo());
                        }
                    }
                    @Override
                    public void uploadFailed(int id) {
                        // A network failure also leaves the slot's URL and preview unchanged.
                        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                    }
                }, -1, AppConfig.url_UploadImage, file, "image", new HashMap<String, String>()).execute();
            }
        });
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    /**
     * Activity-level request callbacks. The requests on this screen pass their own anonymous
     * callbacks, so these are not used by them.
     */
    @Override
    public void requestSucceed(int what, String data, Object model) {

    }

    @Override
    public void requestFailed(int what, String error) {

    }
}
