/*
 * Runs the driver-and-passenger seat insurance application form. On create it loads a banner
 * carousel and configures the shared photo picker with cropping and a 600 by 600 compression
 * target. Each photo button picks an image and uploads it immediately. A successful upload stores
 * the returned server URL in mCarCardUrl or mIdCardUrl, and submit reads those fields later. So a
 * photo is included only if its upload completed first. submit checks the name and phone, then
 * posts a JSON application with a fixed type label and no insurance categories.
 */
package com.ralrovo;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
 * 驾乘人座位险
 */
public class FinanceSeatActivity extends HN_BaseActivity implements View.OnClickListener{

    /**
     * Assigned only when the banner request returns code 200; it stays null otherwise.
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

    /**
     * Server URL of the uploaded driving-license photo. Only a successful upload in updateImage
     * sets it, and submit sends it only when it is non-empty.
     */
    String mCarCardUrl;

    String mIdCardUrl;

    /**
     * Created once here and reused across submissions: submit shows it, and either post callback
     * dismisses it.
     */
    ProgressDialog mProgressDialog;

    FunctionConfig mConfig=new FunctionConfig();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the view lookups that follow, which search this layout.
        setContentView(R.layout.activity_finance_seat);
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
        ImageView imageView=findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called after all views are bound; the banner callback finds pagerLayout only once its
        // data arrives.
        refreshBanner();
        initFunctionConfig();
    }

    /**
     * Setup lives in onCreate, so the base-class lifecycle hooks here are empty.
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
     * Fetches the banner list with no parameters. On code 200 it builds the carousel; on any other
     * code or a failed request, nothing is shown.
     */
    public void refreshBanner(){
        HashMap<String, String> map = new HashMap<>();
        HN_Request.get(-1, new HN_Interface.IF_Request() {
            @Override
            public void requestSucceed(int what, String data, Object result) {
                final BannerWrapper model=(BannerWrapper)result;
                if(model.getCode()==200){
                    ArrayList<String> urls=new ArrayList<>();
                    for(BannerWrapper.BannerItem item:model.getData()){
                        // Head path and image path are concatenated as they are, for example
                        // "/img/" + "b.png" becomes "/img/b.png".
                        urls.add(item.getImgHeadPath()+item.getImgUrl());
                    }
                    mHN_viewpaper=new HN_Viewpaper(FinanceSeatActivity.this, new HN_Interface.IF_ViewPaper() {
                        @Override
                        public void onViewPaperClick(int position, String url) {
                            // position indexes model.getData() directly, matching urls because both
                            // share the same order.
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
     * Sets the options of the shared PictureConfig instance: one image, single selection, camera
     * shown, cropping enabled, and compression with width and height 600. The car-insurance screen
     * sets its own options on the same instance, so whichever screen ran onCreate last decides how
     * the picker behaves.
     */
    public void initFunctionConfig(){
        FunctionOptions options=new FunctionOptions.Builder().setType(1)
                .setMaxSelectNum(1)
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)
                .setShowCamera(true)
                .setEnableCrop(true)
                .setCompress(true)
                .setCompressW(600)
                .setCompressH(600)
                .setCropMode(11)
                .create();
        PictureConfig.getInstance().init(options);
    }

    /**
     * Slot 0 means the driving-license photo, slot 1 the ID-card photo, and the submit button
     * posts the form.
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
     * Reports an empty name before an empty phone, one message at a time. If the phone fails
     * isRightPhoneInput, nothing is posted and this method shows no message.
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
            // Remarks and photo URLs are added only when present, so absent values are left out of
            // the JSON rather than sent as empty strings.
            if(!TextUtils.isEmpty(mRemarksEdit.getText().toString())){
                map.put("remarks",mRemarksEdit.getText().toString());
            }
            if(!TextUtils.isEmpty(mCarCardUrl)){
                map.put("drivingLicensePhoto",mCarCardUrl);
            }
            if(!TextUtils.isEmpty(mIdCardUrl)){
                map.put("identityCard",mIdCardUrl);
            }
            // The type label is always sent, and this screen sends no categories or isLocal keys.
            map.put("type","驾乘座位险");
            // Covers the request; both the success and failure callbacks dismiss it.
            mProgressDialog.show();
            // Posts the map as a JSON object string. The parsed Common reply is not read; each
            // path only shows a toast.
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
     * position selects which preview and URL field a successful upload fills (0 driving license, 1
     * ID card); other values upload but store nothing.
     */
    public void updateImage(final int position) {
        PictureConfig.getInstance().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            // Unused because the picker runs in single-select mode, which delivers one LocalMedia
            // to the overload below.
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }

            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // The compressed copy is uploaded when one exists; otherwise the original file is
                // used.
                String path=localMedia.getPath();
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                }
                final File file=new File(path);
                new HN_Upload(new HN_Interface.IF_Upload() {
                    @Override
                    public void uploadSucceed(int id, String data) {
                        UploadImage uploadImage= new Gson().fromJson(data, UploadImage.class);
                        // On code 200 the preview shows the local file, and the URL field takes
                        // the server's data string, overwriting any earlier upload for that slot.
                        if(uploadImage.getCode()==200){
                            if(position==0) {
                                mCarCardImage.setImageURI(Uri.fromFile(file));
                                mCarCardUrl=uploadImage.getData();
                            }else if(position==1){
                                mIdCardImage.setImageURI(Uri.fromFile(file));
                                mIdCardUrl=uploadImage.getData();
                            }
                        }else{
                            // The server's info text is shown, and the slot's earlier URL, if any,
                            // is kept.
                            ToastHelper.showToast(uploadImage.getInfo());
                        }
                    }
                    @Override
                    public void uploadFailed(int id) {
                        // Upload failure shows the network error text and changes nothing.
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
     * Unused by this screen's requests, which each carry their own callback object.
     */
    @Override
    public void requestSucceed(int what, String data, Object model) {

    }

    @Override
    public void requestFailed(int what, String error) {

    }
}
