/*
 * Displays a driver's verification details from a Role passed in the launching Intent, with every
 * field locked so the screen is read-only. launch puts the Role into the Intent extras, and init
 * reads it back. initView fills the text fields and loads five document images with Glide. Image
 * picking runs from onClick through a bottom popup to the camera (request 101) or the gallery
 * (102). onActivityResult then hands the picture to the crop screen under request 107. submit
 * validates the fields and posts them as JSON, and requestSucceed or requestFailed reports the
 * outcome.
 */
package com.ralrovo;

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

public class CarPersonOther extends HN_BaseActivity {

    ImageButton     mBackImage;

    Role mRole;
    EditText        mNameView;
    EditText        mCardView;
    EditText        mPhoneView;
    EditText        mCarCardView;
    TextView        mLicenceView;
    TextView        mCardFrontView;
    TextView        mCardBehindView;
    EditText        mProvinceView;
    EditText        mCityView;
    EditText        mCountryView;
    TextView        mSubmitView;
    RelativeLayout  mSubmitLayout;
    TextView        mCardBehindSelectView;
    TextView        mCardFrontSelectView;
    TextView        mLicenceSelectView;
    /**
     * Which document slot the user last picked an image for (1 driving licence, 2 ID front, 3 ID
     * back), set in onClick before the popup opens.
     */
    int             mPosition;
    /**
     * Camera output file, created when the camera option is chosen; onActivityResult reads it back
     * for request 101, so the camera path must set it before that result arrives.
     */
    File mTempFile;
    /**
     * Crop output file, with its path string and file URI in the next two fields, all set together
     * in cropRawPhoto.
     */
    File            mCurFile;
    String          mCurFileUrl;
    Uri             mUriTempUri;
    ImageView       mImage4;
    ImageView       mImage5;
    ImageView       mImage3;
    ImageView       mImage2;
    ImageView       mImage1;
    EditText        mRoadNumberEdit;
    /**
     * Image URLs for the driving licence, ID front and ID back; submit refuses to send while any
     * of them is empty.
     */
    String mUrl01= "";

    String mUrl02= "";
    String mUrl03= "";

    /**
     * The Role travels in the Bundle under the key "role", which init reads back with the same
     * key, so the two keys must stay in step.
     */
    public static void launch(Role data, Context context)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("role", data);
        Intent i=new Intent(context, CarPersonOther.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void init()
    {
        setContentView(R.layout.activity_carperson);
        // Expects the Intent to carry extras; if this activity is started other than through
        // launch, getExtras() returns null and this line throws.
        mRole = (Role) getIntent().getExtras().getSerializable("role");
    }

    @Override
    protected void initView()
    {
        mBackImage		=	this.findViewById(R.id.carperson_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        // Each identity field is filled from the Role and then disabled, so the user can see it
        // but not edit it.
        mNameView = this.findViewById(R.id.name);
        mNameView.setEnabled(false);
        mNameView.setText(mRole.getRealName());
        mCardView = this.findViewById(R.id.card);
        mCardView.setEnabled(false);
        mCardView.setText(mRole.getIdentityCode());
        mPhoneView = this.findViewById(R.id.phone);
        mPhoneView.setEnabled(false);
        mPhoneView.setText(mRole.getPhone());
        mCarCardView = this.findViewById(R.id.carCard);
        mCarCardView.setEnabled(false);
        mCarCardView.setText(mRole.getDriveLicence());
        mLicenceView = this.findViewById(R.id.license);
        mLicenceView.setText(mRole.getDriveLicenceImage());
        // The three file pickers get the click listener but are disabled, so onClick's picker
        // cases cannot fire while they stay disabled.
        mLicenceSelectView = this.findViewById(R.id.carperson_textview_selectFile1);
        mLicenceSelectView.setOnClickListener(this);
        mLicenceSelectView.setEnabled(false);
        mCardFrontView = this.findViewById(R.id.cardFront);
        mCardFrontView.setText(mRole.getIdentityImageFront());
        mCardFrontSelectView = this.findViewById(R.id.carperson_textview_selectFile2);
        mCardFrontSelectView.setOnClickListener(this);
        mCardFrontSelectView.setEnabled(false);
        mCardBehindView = this.findViewById(R.id.cardBehind);
        mCardBehindView.setText(mRole.getIdentityImageBack());
        mCardBehindSelectView = this.findViewById(R.id.carperson_textview_selectFile3);
        mCardBehindSelectView.setOnClickListener(this);
        mCardBehindSelectView.setEnabled(false);
        mProvinceView = this.findViewById(R.id.tempP);
        mProvinceView.setEnabled(false);
        mProvinceView.setText(mRole.getProvince());
        mCityView = this.findViewById(R.id.tempC);
        mCityView.setEnabled(false);
        mCityView.setText(mRole.getCity());
        mCountryView = this.findViewById(R.id.tempCo);
        mCountryView.setEnabled(false);
        mCountryView.setText(mRole.getCounty());
        mSubmitView = this.findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        // The submit bar is hidden, so the submit button cannot be tapped while this layout stays
        // GONE.
        mSubmitLayout = this.findViewById(R.id.submitLayout);
        mSubmitLayout.setVisibility(View.GONE);

        mImage3 = this.findViewById(R.id.image3);
        // Each image URL is the role's head path with the stored relative name appended directly,
        // with no separator added; Glide loads it asynchronously into the view.
        Glide.with(this).load(mRole.getImgHeadPath()+mRole.getIdentityImageBack()).into(mImage3);
        mImage2 = this.findViewById(R.id.image2);
        Glide.with(this).load(mRole.getImgHeadPath()+mRole.getIdentityImageFront()).into(mImage2);
        mImage1 = this.findViewById(R.id.image1);
        Glide.with(this).load(mRole.getImgHeadPath()+mRole.getDriveLicenceImage()).into(mImage1);
        mImage4 = this.findViewById(R.id.image4);
        Glide.with(this).load(mRole.getImgHeadPath()+ mRole.getRoadTransportHomePage()).into(mImage4);
        mImage5 = this.findViewById(R.id.image5);
        Glide.with(this).load(mRole.getImgHeadPath()+ mRole.getRoadTransportYearlyPage()).into(mImage5);
        mRoadNumberEdit = this.findViewById(R.id.roadNumberEdit);
        mRoadNumberEdit.setText(mRole.getRoadTransportNum());
        mRoadNumberEdit.setEnabled(false);
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected void loadData()
    {
    }

    @Override
    protected void flushData()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // All three cases anchor the popup on the province field and pass 101 for camera and
            // 102 for gallery, the codes onActivityResult matches.
            case R.id.carperson_textview_selectFile1:
                mPosition = 1;
                showHeaderPopWindow(this, mProvinceView, 101, 102);
                break;
            case R.id.carperson_textview_selectFile2:
                mPosition = 2;
                showHeaderPopWindow(this, mProvinceView,101, 102);
                break;
            case R.id.carperson_textview_selectFile3:
                mPosition = 3;
                showHeaderPopWindow(this, mProvinceView,101, 102);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so at most one message
     * appears per tap.
     */
    public void submit(){
        String name = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String card = mCardView.getText().toString();
        String carCard = mCarCardView.getText().toString();
        String tempP = mProvinceView.getText().toString();
        String tempC = mCityView.getText().toString();
        String tempCo = mCountryView.getText().toString();
        // hashMap is not declared in this class and so comes from HN_BaseActivity; it is rebuilt
        // on each call so values from an earlier tap do not carry over.
        hashMap = new HashMap<>();
        // If the phone check fails, the whole nested chain is skipped and this method shows no
        // toast; the remaining checks run only for a phone the helper accepts.
        if(TextUtils.isEmpty(name))
            InputCheckHelper.toastEmpty("姓名");
        else if(InputCheckHelper.isRightPhoneInput(phone))
            if(TextUtils.isEmpty(card))
                InputCheckHelper.toastEmpty("身份证号");
            else if(TextUtils.isEmpty(carCard))
                InputCheckHelper.toastEmpty("行驶证号");
            else if(TextUtils.isEmpty(tempP))
                InputCheckHelper.toastEmpty("省份");
            else if(TextUtils.isEmpty(tempC))
                InputCheckHelper.toastEmpty("市");
            else if(TextUtils.isEmpty(tempCo))
                InputCheckHelper.toastEmpty("区县");
            else if(TextUtils.isEmpty(mUrl01))
                ToastHelper.showToast("请选择行驶证图片");
            else if(TextUtils.isEmpty(mUrl02))
                ToastHelper.showToast("请选择身份证正面照");
            else if(TextUtils.isEmpty(mUrl03))
                ToastHelper.showToast("请选择身份证背面照");
            else
            {
                // The userId comes from the app-wide singleton, not from the Role shown on screen.
                hashMap.put("realName",name);
                hashMap.put("identityCode",card);
                hashMap.put("phone",phone);
                hashMap.put("driveLicence",carCard);
                hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
                hashMap.put("city", tempC);
                hashMap.put("county", tempCo);
                hashMap.put("province",tempP);
                hashMap.put("driveLicenceImage",mUrl01);
                hashMap.put("identityImageFront",mUrl02);
                hashMap.put("identityImageBack",mUrl03);
                // Request id 11 comes back as what in requestSucceed, and the reply is parsed into
                // General.
                HN_Request.post_json(11,this,this, AppConfig.url_ApplyCarowner,new JSONObject(hashMap).toString(),
                        General.class,true);
            }
    }

    /**
     * @param activity   目标activity
     * @param anchor     PopupWindow的锚点
     * @param fromCamera 来自相机的requestCode
     * @param fromGallery 来自相册的requestCode
     */
    public void showHeaderPopWindow(final Activity activity, final View anchor, final int fromCamera, final int fromGallery) {
        // The popup view is inflated with the map library's context rather than the activity.
        View view = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
        final PopupWindow window = DialogHelper.getDefaultPopupWindow(activity, view);
        // Dims the window behind the popup to 0.4 alpha; the dismiss listener restores full alpha
        // whichever button closes it.
        DialogHelper.setBackgroundAlpha(activity, 0.4f);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogHelper.setBackgroundAlpha(activity, 1f);
            }
        });

        // 拍照
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可用，存储照片文件
                if (DialogHelper.hasSdcard()) {
                    // Photos go under tcwl/pictures on external storage, named yyyyMMdd_HHmmss.jpg
                    // from the current time; with no card, no output file is set.
                    File dir = new File(Environment.getExternalStorageDirectory()
                            + "/tcwl/pictures");
                    if (!dir.exists())
                        dir.mkdir();
                    mTempFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                    // mkdir above creates only the last folder, whereas mkdirs here also creates
                    // any missing parents.
                    mTempFile.getParentFile().mkdirs();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
                }
                activity.startActivityForResult(intent, fromCamera);
                window.dismiss();
            }
        });

        // 从相册中选区
        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Before KitKat a generic content picker filtered to images is used; from KitKat
                // on, the picker reads straight from the MediaStore image table.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                activity.startActivityForResult(intent, fromGallery);
                window.dismiss();
            }
        });

        // 取消
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop screen for a 1:1 crop at 500×500 pixels, written as JPEG to a new
        // file named by the current time in milliseconds.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
            mCurFileUrl = Environment.getExternalStorageDirectory() + "/tcwl/" + "pictures/"
                    + System.currentTimeMillis() + ".jpg";
        mCurFile = new File(mCurFileUrl);
        mCurFile.getParentFile().mkdirs();
        mUriTempUri = Uri.parse("file:///" + mCurFileUrl);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 107);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera result, the file saved in mTempFile is cropped; if the storage check fails
        // now, a toast asks the user to check the card instead.
        if (requestCode == 101) {
            if (DialogHelper.hasSdcard()) {
                cropRawPhoto(Uri.fromFile(mTempFile));
            } else {
                ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
            }
        } else if (requestCode == 102 && data != null) {
            cropRawPhoto(data.getData());
        }
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String data, Object model) {
        // Casts model to General, the class the post in submit asked for; code 200 means the
        // application was accepted and the screen closes, while any other code shows the server's
        // info text.
        General general = (General) model;
        if(general.getCode() == 200){
            ToastHelper.showToast("认证成功");
            finish();
        }else{
            ToastHelper.showToast(general.getInfo());
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // Any request failure shows the shared network error text.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

}
