/*
 * Collects a company applicant's details and up to five document photos, uploading each photo as
 * soon as it is picked and keeping the server path it returns, then validating the form and
 * posting it as JSON. A tap on a select link sets mPosition to a slot from 1 to 5 and opens a
 * single-image picker; the pick callback previews the image, uploads it with HN_Upload and, on a
 * reply, stores the JSON "data" value in the mUrl field for that slot. submit checks the text
 * fields and slots 1 to 4, then posts everything, and requestSucceed finishes the screen when the
 * reply code is 200. A second path through a camera or gallery popup and the system crop screen
 * (request codes 101 then 107) fills only slots 1 to 3 and shares mPosition, mTempFile and
 * mCurFile across calls. Because mPosition is read again when an upload returns, starting another
 * pick before that reply moves the result to the newer slot.
 */
package com.obvabex.person.approve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.bumptech.glide.Glide;
import com.ralrovo.data.General;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.InputCheckHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnnet.HN_Upload;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Company extends HN_BaseActivity {

    ImageButton mBackImage;
    EditText mCompanyView;
    EditText mNameView;
    EditText mPhoneView;
    EditText mCardVIew;
    EditText mZhizhaoView;
    EditText mProvinceView;
    EditText mCityView;
    EditText mCountryView;
    TextView mZhizhaoDianziView;
    TextView mFrontView;
    TextView mBehindView;
    TextView mSelect1View;
    TextView mSelect2View;
    TextView mSelect3View;
    TextView mSelect4View;
    TextView mSelect5View;
    TextView mSubmitView;

    ImageView mImage1;
    ImageView mImage2;
    ImageView mImage3;
    ImageView mImage4;
    ImageView mImage5;

    EditText mRoadNumberEdit;

    /**
     * Crop output file, set by cropRawPhoto and uploaded when the crop result (request 107) comes
     * back.
     */
    File mCurFile;
    String mCurFileUrl;
    /**
     * Camera output file, set when the camera is chosen with an SD card present; onActivityResult
     * passes it to cropRawPhoto for request 101.
     */
    File mTempFile;
    Uri mUriTempUri;
    /**
     * Current image slot: 1 licence scan, 2 ID front, 3 ID back, 4 and 5 the road transport pages;
     * set in onClick before each pick and read again when the preview and upload reply arrive.
     */
    int mPosition;

    //存放上传之后的url  ---营业执照电子版  正反面  道路运输证
    String mUrl01 = "";
    /**
     * Slots 1 to 3 start as "" while 4 and 5 start as null; TextUtils.isEmpty treats both as
     * empty, so submit rejects either until an upload fills it.
     */
    String mUrl02 = "";
    String mUrl03 = "";
    String mUrl04;
    String mUrl05;


    @Override
    protected void init() {
        // Only sets the layout; the views bound in initView come from it.
        setContentView(R.layout.activity_company);


    }

    @Override
    protected void initView() {
        // The back button just closes the screen; nothing typed or uploaded is kept.
        mBackImage = findViewById(R.id.company_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCompanyView = findViewById(R.id.g1);
        mNameView = findViewById(R.id.g3);
        mPhoneView = findViewById(R.id.g4);
        mCardVIew = findViewById(R.id.g5);
        mZhizhaoView = findViewById(R.id.g6);
        mProvinceView = findViewById(R.id.tempP);
        mCityView = findViewById(R.id.tempC);
        mCountryView = findViewById(R.id.tempCo);
        mZhizhaoDianziView = findViewById(R.id.g7);
        mFrontView = findViewById(R.id.g8);
        mBehindView = findViewById(R.id.g9);

        mSelect1View = findViewById(R.id.company_textview_selectFile1);
        // The activity itself handles these clicks, and onClick tells them apart by view id.
        mSelect1View.setOnClickListener(this);

        mSelect2View = findViewById(R.id.company_textview_selectFile2);
        mSelect2View.setOnClickListener(this);

        mSelect3View = findViewById(R.id.company_textview_selectFile3);
        mSelect3View.setOnClickListener(this);

        mSubmitView = findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        mImage3 = findViewById(R.id.image3);

        mImage4 = findViewById(R.id.image4);
        mSelect4View = findViewById(R.id.roadNumberSelect);
        mSelect4View.setOnClickListener(this);

        mImage5 = findViewById(R.id.image5);
        mSelect5View = findViewById(R.id.roadNumberYearSelect);
        mSelect5View.setOnClickListener(this);

        mRoadNumberEdit = findViewById(R.id.roadNumberEdit);

        // Configures the shared picker before any select link can be tapped, so every pick uses
        // the same options.
        initPhotoConfig();
    }


    /**
     * 初始化
     */
    public void initPhotoConfig() {
        // Type 1 with compression on means results usually carry a compressed path, which
        // selectPhoto prefers; 2097152 bytes is 2 × 1024 × 1024, a 2 MiB cap, and one image per
        // pick in single mode.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)//图片
                .setCompress(true)// 是否压缩
                .setMaxSelectNum(1)//可以选择多少个图片
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)   //单选
                .setMaxB(2097152)//压缩最大值
                .create();

        PictureConfig.getInstance().init(options);

    }


    /**
     * 选择图片功能
     */
    public void selectPhoto(final int flag) {

        // The slot comes from mPosition rather than the argument, so onClick must set mPosition
        // before calling this.
        PictureConfig.getInstance().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia result) {

                String url;
                if (!TextUtils.isEmpty(result.getCompressPath())) {
                    //优先使用压缩后的内容
                    url = result.getCompressPath();

                } else {
                    //然后是原始路径
                    url = result.getPath();
                }

                final File curFile = new File(url);
                // This dialog is dismissed on every outcome below: parse failure, success and
                // upload failure.
                final ProgressDialog dialog = DialogHelper.showProgressDialog(Company.this, "正在上传图片");
                dialog.show();

                // Shows the local image at once, before the server has accepted it; a later failed
                // upload leaves the preview but not the stored path.
                if (mPosition == 1)
                    Glide.with(Company.this).load(curFile).into(mImage1);
                else if (mPosition == 2)
                    Glide.with(Company.this).load(curFile).into(mImage2);
                else if (mPosition == 3)
                    Glide.with(Company.this).load(curFile).into(mImage3);
                else if (mPosition == 4)
                    Glide.with(Company.this).load(curFile).into(mImage4);
                else if (mPosition == 5)
                    Glide.with(Company.this).load(curFile).into(mImage5);

                //上传图片
                HN_Upload helper = new HN_Upload(new HN_Interface.IF_Upload() {

                    @Override
                    public void uploadSucceed(int identify, String data) {
                        Log.i(TAG, "uploadSucceed: " + data);

                        // If the reply is not JSON or has no "data" key, the upload has failed
                        // and the slot keeps any earlier upload.
                        String path = "";
                        try {
                            JSONObject json = new JSONObject(data);
                            path = json.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastHelper.showToast("上传图片失败");
                            return;
                        }

                        // Slots 1 to 3 also show the local file path as text, while slots 4 and 5
                        // only record the server path.
                        if (mPosition == 1) {
                            mZhizhaoDianziView.setText(curFile.getPath());
                            mUrl01 = path;
                        } else if (mPosition == 2) {
                            mFrontView.setText(curFile.getPath());
                            mUrl02 = path;
                        } else if (mPosition == 3) {
                            mBehindView.setText(curFile.getPath());
                            mUrl03 = path;
                        } else if (mPosition == 4) {
                            mUrl04 = path;
                        } else if (mPosition == 5) {
                            mUrl05 = path;
                        }

                        dialog.dismiss();

                    }

                    @Override
                    public void uploadFailed(int identify) {
                        dialog.dismiss();
                        ToastHelper.showToast("上传图片失败");
                    }
                }, 1003, AppConfig.url_UploadImage, curFile, "image", new HashMap<String, Object>());
                // Runs the upload in the background; the callbacks above fire later and use
                // whatever mPosition holds at that time.
                helper.execute();
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> result) {

            }
        });
    }


    /**
     * 提交申请
     */
    public void submit() {
        // Values are read before validation; only the road transport number is trimmed, so other
        // fields made of spaces still pass.
        String name = mCompanyView.getText().toString();
        String heaName = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String idCard = mCardVIew.getText().toString();
        String license = mZhizhaoView.getText().toString();
        String province = mProvinceView.getText().toString();
        String city = mCityView.getText().toString();
        String country = mCountryView.getText().toString();

        // A fresh map per attempt, so values from an earlier rejected attempt are never sent.
        hashMap = new HashMap<>();

        // Checks run in form order and stop at the first failure, so the user sees one message at
        // a time.
        if (TextUtils.isEmpty(name)) {
            InputCheckHelper.toastEmpty("公司名");
            return;
        }

        if (TextUtils.isEmpty(heaName)) {
            InputCheckHelper.toastEmpty("负责人姓名");
            return;
        }

        // Returns without a toast of its own here, leaving any message to the phone check.
        if (!InputCheckHelper.isRightPhoneInput(phone)) {
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            InputCheckHelper.toastEmpty("身份证号");
            return;
        }

        if (TextUtils.isEmpty(license)) {
            InputCheckHelper.toastEmpty("营业执照");
            return;
        }

        if (TextUtils.isEmpty(province)) {
            InputCheckHelper.toastEmpty("省份");
            return;
        }

        if (TextUtils.isEmpty(city)) {
            InputCheckHelper.toastEmpty("市");
            return;
        }

        if (TextUtils.isEmpty(country)) {
            InputCheckHelper.toastEmpty("区县");
            return;
        }

        // Image slots 1 to 4 are required; slot 5, the yearly page, is never checked and is sent
        // even if still null.
        if (TextUtils.isEmpty(mUrl01)) {
            ToastHelper.showToast("请选择社会统一信用代码文件");
            return;
        }

        if (TextUtils.isEmpty(mRoadNumberEdit.getText().toString().trim())) {
            InputCheckHelper.toastEmpty("道路运输证号");
            return;
        }

        if (TextUtils.isEmpty(mUrl02)) {
            ToastHelper.showToast("请选择身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(mUrl03)) {
            ToastHelper.showToast("请选择身份证背面照");
            return;
        }

        if (TextUtils.isEmpty(mUrl04)) {
            ToastHelper.showToast("请选择道路运输证号照片");
            return;
        }


        // Keys are the field names the apply endpoint reads; note the company name goes under
        // "realName" and the person in charge under "headName".
        hashMap.put("businessLicence", license);
        hashMap.put("roadTransportNum", mRoadNumberEdit.getText().toString().trim());
        hashMap.put("headName", heaName);
        hashMap.put("identityCode", idCard);
        hashMap.put("phone", phone);
        hashMap.put("realName", name);
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        hashMap.put("city", city);
        hashMap.put("county", country);
        hashMap.put("province", province);
        hashMap.put("businessLicenceImage", mUrl01);
        hashMap.put("identityImageFront", mUrl02);
        hashMap.put("identityImageBack", mUrl03);
        hashMap.put("roadTransportHomePage", mUrl04);
        hashMap.put("roadTransportYearlyPage", mUrl05);

        // Sends the form as a JSON string under request id 11; the reply is parsed as General and
        // handled in requestSucceed or requestFailed.
        HN_Request.post_json(11, this, this, AppConfig.url_ApplyLogitis, new JSONObject(hashMap).toString(), General.class, true);

    }


    /**
     * 显示popWindow
     */
    public void showHeaderPopWindow(final Activity activity, View parent, final int fromCamera, final int fromGallery) {
        // Shows a bottom sheet offering camera, gallery or cancel; fromCamera and fromGallery
        // become the request codes seen in onActivityResult.
        View contentView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
        final PopupWindow popupWindow = DialogHelper.getDefaultPopupWindow(activity, contentView);

        // Dims the screen behind the popup; the dismiss listener restores full alpha, so every
        // exit path including cancel must dismiss the popup.
        DialogHelper.setBackgroundAlpha(activity, 0.4f);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogHelper.setBackgroundAlpha(activity, 1f);
            }
        });

        //调用相机
        contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //判断内存卡是否可用，可用的话就进行存储
                if (DialogHelper.hasSdcard()) {
                    // mkdir creates only the last folder; the mkdirs call on the file's parent
                    // below also creates any missing parents.
                    File file = new File(Environment.getExternalStorageDirectory() + "/tcwl/pictures");
                    if (!file.exists()){
                        //若不存在，创建目录
                        file.mkdir();
                    }

                    // The time-stamped name is unique only to the second, so two captures in the
                    // same second write to the same file.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String fileName = format.format(new Date());

                    //存储在sd卡
                    mTempFile = new File(file, fileName + ".jpg");
                    //创建文件所在的目录，不包括文件本身
                    mTempFile.getParentFile().mkdirs();
                    // The camera writes the full image to mTempFile; without an SD card no output
                    // is set and the intent starts without it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));

                }

                // fromCamera is the request code for the camera result; onActivityResult crops it
                // only when fromCamera is 101.
                activity.startActivityForResult(intent, fromCamera);
                popupWindow.dismiss();
            }
        });

        //调用相册
        contentView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Older systems use a generic content picker limited to images; KitKat and later
                // pick straight from the external image store.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }

                activity.startActivityForResult(intent, fromGallery);
                popupWindow.dismiss();
            }
        });


        // Cancel only closes the popup, and the dismiss listener then restores the background.
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 裁剪
     *
     * @param srcUri 原始图片URI
     */
    public void cropRawPhoto(Uri srcUri) {

        // Asks the system crop activity to read srcUri and write a JPEG to a new file; its result
        // returns under request code 107.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");


        intent.putExtra("crop", "false");//设置是否为裁剪

        //设置输出的地址
        mCurFileUrl = Environment.getExternalStorageDirectory() + "/tcwl/pictures/" + System.currentTimeMillis() + ".jpg";
        // The name uses the current time in milliseconds, so each crop writes a new file under the
        // same pictures folder as the camera capture.
        mCurFile = new File(mCurFileUrl);
        mCurFile.getParentFile().mkdirs();   //保证目录存在
        mUriTempUri = Uri.parse("file:///" + mCurFileUrl);

        // The crop screen writes to this URI, which is why request 107 uploads mCurFile rather
        // than reading the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);//传入目标URI路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//设置返回数据类型
        //构建好后，启动系统裁剪功能
        startActivityForResult(intent, 107);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 is the camera capture, which goes on to be cropped; request 107 is the crop
        // result that gets uploaded.
        if (requestCode == 101) {
            //裁剪原始照片
            if (DialogHelper.hasSdcard()) {
                cropRawPhoto(Uri.fromFile(mTempFile));
            } else {
                ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
            }

        } else if (requestCode == 107) {

            // With no returned intent nothing is previewed or uploaded, and the slot keeps any
            // earlier value.
            if (data == null) {
                return;
            }

            final ProgressDialog dialog = DialogHelper.showProgressDialog(Company.this, "正在上传图片");
            dialog.show();
            try {

                Log.i(TAG, "onActivityResult: " + mCurFile.getAbsolutePath());

                // This path previews only slots 1 to 3; for slots 4 and 5 the upload still runs
                // but its reply changes no slot.
                if (mPosition == 1)
                    Glide.with(Company.this).load(mCurFile).into(mImage1);
                else if (mPosition == 2)
                    Glide.with(Company.this).load(mCurFile).into(mImage2);
                else if (mPosition == 3)
                    Glide.with(Company.this).load(mCurFile).into(mImage3);

                //上传图片
                HN_Upload helper = new HN_Upload(new HN_Interface.IF_Upload() {

                    @Override
                    public void uploadSucceed(int identify, String data) {

                        Log.i(TAG, "uploadSucceed: " + data);

                        // Unlike the picker path, a reply that fails to parse leaves path as ""
                        // and still assigns it, clearing the slot so submit will ask for that
                        // image again.
                        String path = "";
                        try {
                            JSONObject json = new JSONObject(data);
                            path = json.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (mPosition == 1) {
                            // Shows the crop file's local path next to the slot as a record of
                            // what was sent.
                            mZhizhaoDianziView.setText(mCurFileUrl);
                            mUrl01 = path;
                        } else if (mPosition == 2) {
                            mFrontView.setText(mCurFileUrl);
                            mUrl02 = path;
                        } else if (mPosition == 3) {
                            mBehindView.setText(mCurFileUrl);
                            mUrl03 = path;
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void uploadFailed(int identify) {
                        dialog.dismiss();
                        ToastHelper.showToast("上传图片失败");
                    }
                }, 1003, AppConfig.url_UploadImage, mCurFile, "image", new HashMap<String, Object>());
                helper.execute();

            } catch (Exception e) {
                // Any exception while setting up the preview or upload is only logged, and the
                // progress dialog stays open.
                e.printStackTrace();
            }

        }

    }

    /**
     * The form starts empty; there is no data to load or refresh.
     */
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
        // Each select link records its slot before opening the picker; submit only validates and
        // sends, and opens no picker.
        switch (v.getId()) {
            case R.id.company_textview_selectFile1:
                mPosition = 1;
                selectPhoto(mPosition);
                break;
            case R.id.company_textview_selectFile2:
                mPosition = 2;
                selectPhoto(mPosition);
                break;
            case R.id.company_textview_selectFile3:
                mPosition = 3;
                selectPhoto(mPosition);
                break;
            case R.id.submit:
                //提交申请
                submit();
                break;
            case R.id.roadNumberSelect:
                mPosition = 4;
                selectPhoto(mPosition);
                break;
            case R.id.roadNumberYearSelect:
                mPosition = 5;
                selectPhoto(mPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Permission results need no handling on this screen.
     */
    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String data, Object model) {

        // Code 200 means the application was accepted and the screen closes; any other code shows
        // the server's info text and keeps the form for editing.
        General general = (General) model;
        if (general.getCode() == 200) {
            ToastHelper.showToast("认证成功");
            finish();
        } else
            ToastHelper.showToast(general.getInfo());

    }

    @Override
    public void requestFailed(int what, String error) {
        // Any transport failure shows the same generic network message, and the form and uploaded
        // paths stay as they were for a retry.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }


}
