/*
 * A screen that shows a company role's registration details read-only and can send them to the
 * server as an application. launch passes the Role in the intent, init reads it, and initView
 * fills every field and image from it, so init must run before initView. The photo path runs from
 * onClick through showHeaderPopWindow (request codes 101 camera and 102 gallery), then
 * onActivityResult, then cropRawPhoto (request code 107). submit checks the fields in a fixed
 * order and posts JSON, and requestSucceed finishes the screen when the reply code is 200.
 */
package com.ralrovo.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.bumptech.glide.Glide;
import com.ralrovo.data.General;
import com.ralrovo.data.Role;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as its own click listener and network callback, so the submit button, the three file
 * selectors and the HN_Request post all report back to this instance.
 */
public class CompanyOther extends HN_BaseActivity{
    ImageButton mBackImage;
    EditText mCompanyView,mNameView,mPhoneView,mCardVIew,mCityView,mCountryView,mZhizhaoView,mProvinceView;
    TextView mZhizhaoDianziView,mFrontView,mBehindView,mSelect1View,mSelect2View,mSelect3View,mSubmitView;
    RelativeLayout mSubmitLayout;
    /**
     * mTempFile is the camera output file created when the camera option is chosen, and
     * onActivityResult later reads it for request code 101; mCurFile is the crop output.
     */
    File mTempFile,mCurFile;
    /**
     * The file URI handed to the cropper as its output target; it points at mCurFileUrl.
     */
    Uri mUriTempUri;
    String mCurFileUrl;
    Role mRole;
    ImageView mImage1,mImage2,mImage3,mImage4,mImage5;
    EditText mRoadNumberEdit;

    /**
     * These start empty, and submit refuses to post until all three are non-empty.
     */
    String mUrl01 = "",mUrl02="",mUrl03="";
    /**
     * Records which selector (1, 2 or 3) opened the photo popup.
     */
    int mPosition;
    /**
     * Role must be Serializable to travel in the Bundle; the "role" key must match the one init
     * reads.
     */
    public static void launch(Role role, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("role", role);
        Intent intent = new Intent(context, CompanyOther.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        setContentView(R.layout.activity_company);
        // Reads the Role that launch stored, and initView dereferences mRole on nearly every line.
        mRole = (Role) getIntent().getExtras().getSerializable("role");
    }
    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.company_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each text field is filled from mRole and then disabled, so the user can view these
        // values but not edit them.
        mCompanyView = findViewById(R.id.g1);
        mCompanyView.setText(mRole.getRealName());
        mCompanyView.setEnabled(false);
        mNameView = findViewById(R.id.g3);
        mNameView.setText(mRole.getHeadName());
        mNameView.setEnabled(false);
        mPhoneView = findViewById(R.id.g4);
        mPhoneView.setText(mRole.getPhone());
        mPhoneView.setEnabled(false);
        mCardVIew = findViewById(R.id.g5);
        mCardVIew.setText(mRole.getIdentityCode());
        mCardVIew.setEnabled(false);
        mZhizhaoView = findViewById(R.id.g6);
        mZhizhaoView.setText(mRole.getBusinessLicence());
        mZhizhaoView.setEnabled(false);
        mProvinceView = findViewById(R.id.tempP);
        mProvinceView.setText(mRole.getProvince());
        mProvinceView.setEnabled(false);
        mCityView = findViewById(R.id.tempC);
        mCityView.setText(mRole.getCity());
        mCityView.setEnabled(false);
        mCountryView = findViewById(R.id.tempCo);
        mCountryView.setText(mRole.getCounty());
        mCountryView.setEnabled(false);
        mZhizhaoDianziView = findViewById(R.id.g7);
        mZhizhaoDianziView.setText(mRole.getBusinessLicenceImage());
        mZhizhaoDianziView.setEnabled(false);
        mFrontView = findViewById(R.id.g8);
        mFrontView.setText(mRole.getIdentityImageFront());
        mFrontView.setEnabled(false);
        mBehindView = findViewById(R.id.g9);
        mBehindView.setText(mRole.getIdentityImageBack());
        mBehindView.setEnabled(false);

        // The selectors register this activity as their listener but start disabled, so they do
        // not respond until enabled.
        mSelect1View = findViewById(R.id.company_textview_selectFile1);
        mSelect1View.setOnClickListener(this);
        mSelect1View.setEnabled(false);
        mSelect2View = findViewById(R.id.company_textview_selectFile2);
        mSelect2View.setOnClickListener(this);
        mSelect2View.setEnabled(false);
        mSelect3View = findViewById(R.id.company_textview_selectFile3);
        mSelect3View.setOnClickListener(this);
        mSelect3View.setEnabled(false);
        mSubmitView = findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mSubmitLayout = findViewById(R.id.submitLayout);
        // Hiding the layout keeps the submit button off screen even though its listener is set.
        mSubmitLayout.setVisibility(View.GONE);

        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        mImage3 = findViewById(R.id.image3);
        // Each image address is the role's image head path with the stored relative file name
        // appended; Glide loads it asynchronously into the view.
        Glide.with(this).load(mRole.getImgHeadPath() + mRole.getBusinessLicenceImage()).into(mImage1);
        Glide.with(this).load(mRole.getImgHeadPath() + mRole.getIdentityImageFront()).into(mImage2);
        Glide.with(this).load(mRole.getImgHeadPath() + mRole.getIdentityImageBack()).into(mImage3);
        mImage4 = findViewById(R.id.image4);
        Glide.with(this).load(mRole.getImgHeadPath() + mRole.getRoadTransportHomePage()).into(mImage4);
        mImage5 = findViewById(R.id.image5);
        Glide.with(this).load(mRole.getImgHeadPath() + mRole.getRoadTransportYearlyPage()).into(mImage5);
        mRoadNumberEdit = findViewById(R.id.roadNumberEdit);
        mRoadNumberEdit.setText(mRole.getRoadTransportNum());
        mRoadNumberEdit.setEnabled(false);
    }
    @Override
    protected void initData() {

    }

    /**
     * Reads the current field text and checks the values one at a time; the first failing check
     * shows its message and stops, and the request is built only when every check passes.
     */
    public void submit() {
        String company = mCompanyView.getText().toString();
        String name = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String card = mCardVIew.getText().toString();
        String zhizhao = mZhizhaoView.getText().toString();
        String province = mProvinceView.getText().toString();
        String city = mCityView.getText().toString();
        String country = mCountryView.getText().toString();
        hashMap = new HashMap<>();

        if (TextUtils.isEmpty(company)){
            InputCheckHelper.toastEmpty("公司名");
        } else if (TextUtils.isEmpty(name)){
            InputCheckHelper.toastEmpty("负责人姓名");
        } else if (!InputCheckHelper.isRightPhoneInput(phone)) {

        } else if (TextUtils.isEmpty(card)){
            InputCheckHelper.toastEmpty("身份证号");
        } else if (TextUtils.isEmpty(zhizhao)){
            InputCheckHelper.toastEmpty("营业执照");
        } else if (TextUtils.isEmpty(province)) {
            InputCheckHelper.toastEmpty("省份");
        } else if (TextUtils.isEmpty(city)) {
            InputCheckHelper.toastEmpty("市");
        } else if (TextUtils.isEmpty(country)) {
            InputCheckHelper.toastEmpty("区县");
        } else if (TextUtils.isEmpty(mUrl01)) {
            ToastHelper.showToast("请选择营业执照电子版");
        } else if (TextUtils.isEmpty(mUrl02)) {
            ToastHelper.showToast("请选择身份证正面照");
        } else if (TextUtils.isEmpty(mUrl03)) {
            ToastHelper.showToast("请选择身份证背面照");
        }else {
            // The map keys are the field names sent in the JSON body; userId comes from the global
            // session, not from the form.
            hashMap.put("businessLicence",zhizhao);
            hashMap.put("headName",name);
            hashMap.put("identityCode",card);
            hashMap.put("phone",phone);
            hashMap.put("realName",company);
            hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
            hashMap.put("city",city);
            hashMap.put("county", country);
            hashMap.put("province", province);
            hashMap.put("businessLicenceImage",mUrl01);
            hashMap.put("identityImageFront",mUrl02);
            hashMap.put("identityImageBack",mUrl03);

            // Request id 11 comes back as the "what" argument of requestSucceed or requestFailed,
            // and the reply is parsed into General.
            HN_Request.post_json(11,this,this,AppConfig.url_ApplyLogitis,
                    new JSONObject(hashMap).toString(),General.class,true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }
    @Override
    public void permissionSucceed() {

    }
    @Override
    public void permissionFailed() {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.company_textview_selectFile1:
                // All three selectors open the same popup with the same request codes, so
                // mPosition is the only record of which slot was chosen.
                mPosition = 1;
                showHeaderPopWindow(this, mProvinceView, 101, 102);

                break;
            case R.id.company_textview_selectFile2:
                mPosition = 2;
                showHeaderPopWindow(this, mProvinceView, 101, 102);

                break;
            case R.id.company_textview_selectFile3:
                mPosition = 3;
                showHeaderPopWindow(this, mProvinceView, 101, 102);

                break;
            default:
                break;
        }
    }
    /**
     * 选择头像
     */
    public void showHeaderPopWindow(final Activity activity, View parent, final int fromCamera, final int fromGallery) {
        // Dims the activity to 40% opacity while the popup shows; the dismiss listener restores
        // full opacity whether the user picks an option or cancels.
        View view = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
        final PopupWindow popWindow = DialogHelper.getDefaultPopupWindow(activity, view);
        DialogHelper.setBackgroundAlpha(activity, 0.4f);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogHelper.setBackgroundAlpha(activity, 1f);
            }
        });

        // 拍照
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The output file is set only when external storage is present; otherwise the
                // camera starts without EXTRA_OUTPUT, and mTempFile keeps whatever it held before.
                if (DialogHelper.hasSdcard()) {
                    File path = new File(Environment.getExternalStorageDirectory() + "/tcwl/pictures");
                    if (!path.exists())
                        path.mkdir();
                    // The name is a timestamp with one-second resolution, so two shots in the same
                    // second map to the same file.
                    mTempFile = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                    mTempFile.getParentFile().mkdirs();
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
                }
                // fromCamera is the request code returned to onActivityResult for the camera.
                activity.startActivityForResult(i, fromCamera);
                popWindow.dismiss();
            }
        });

        // 相册
        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                activity.startActivityForResult(intent, fromGallery);
                // Dismissing after starting the picker also fires the dismiss listener, which
                // restores the background opacity.
                popWindow.dismiss();
            }
        });

        // 取消
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });
    }
    /**
     * @param uri 原始图片Uri
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a square 1:1 crop scaled to 500 by 500 pixels, written
        // as JPEG to a new file named by the current time in milliseconds, under the same pictures
        // folder used by the camera.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        mCurFileUrl = Environment
                .getExternalStorageDirectory() + "/tcwl/pictures/"
                + System.currentTimeMillis() + ".jpg";
        mCurFile = new File(mCurFileUrl);
        // Creates the parent folders so the cropper has a directory to write its output into.
        mCurFile.getParentFile().mkdirs();
        mUriTempUri = Uri.parse("file:///"
                + mCurFileUrl);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // Request code 107 identifies the crop result when it comes back to onActivityResult.
        startActivityForResult(intent, 107);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by request code only: 101 crops the camera file and 102 crops the
        // URI returned by the gallery.
        if (requestCode == 101) {
            if (DialogHelper.hasSdcard()) {
                // Relies on mTempFile having been set by the camera click in showHeaderPopWindow.
                cropRawPhoto(Uri.fromFile(mTempFile));
            } else {
                ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
            }
        } else if (requestCode == 102) {// 相册选取图片
            // A gallery result with no data intent skips cropping.
            if (data != null) {
                cropRawPhoto(data.getData());
            }
        }
    }


    @Override
    public void requestSucceed(int what, String data, Object result) {
        // The result is the General instance parsed from the reply; code 200 shows success and
        // closes the screen, and any other code shows the server's info text.
        General model = (General) result;
        if (model.getCode() == 200) {
            ToastHelper.showToast("认证成功");
            finish();
        } else {
            ToastHelper.showToast(model.getInfo());
        }
    }
    @Override
    public void requestFailed(int what, String error) {
        // Every failure shows the same fixed network-error message; the error text passed in is
        // not displayed.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
