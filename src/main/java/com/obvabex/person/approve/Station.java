/*
 * Collects a station application: text fields plus five document photos, each uploaded on its own
 * before the form is sent. A select tap stores the slot (1 to 5) in mPosition and opens the
 * picture library. The chosen file is previewed and uploaded, and the path string in the reply's
 * "data" field goes into the matching mUrl field. submit checks every field and stored path in a
 * fixed order, then posts them all as one JSON object, and requestSucceed reads the reply's code.
 * A second route goes through the camera or gallery, then a system crop activity, then
 * onActivityResult, which previews and stores results for slots 1 to 3.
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

public class Station extends HN_BaseActivity {
    ImageButton mBackImage;
    EditText mStationView;
    EditText mNameView;
    EditText mPhoneView;
    EditText mCardView;
    EditText mLicenceView;
    EditText mRoadNumberEdit;
    EditText mProvinceView;
    EditText mCityView;
    EditText mCountryView;
    ImageView mImage1;
    ImageView mImage2;
    ImageView mImage3;
    ImageView mImage4, mImage5;


    /**
     * After a crop upload succeeds, mOneView, mTwoView and mThreeView show the local path of the
     * cropped file; the matching select views start a pick for their slot.
     */
    TextView mOneView;
    TextView mOneSelectView;
    TextView mTwoView;
    TextView mTwoSelectView;
    TextView mThreeView;
    TextView mThreeSelectView;
    TextView mSubmitView;
    TextView mFourSelectView, mFiveSelectView;

    /**
     * Camera output file, set only when the camera option runs with an SD card present;
     * onActivityResult crops it when a camera result arrives, so it must be set before then.
     */
    File mTempFile;
    /**
     * Crop target file. mCurFileUrl holds its path text and mUriTempUri the URI handed to the crop
     * activity; onActivityResult uploads this file once cropping returns.
     */
    File mCurFile;
    Uri mUriTempUri;
    String mCurFileUrl;
    /**
     * Slot of the pick in progress, 1 to 5, or 0 before any select tap. Both upload routes read it
     * when the result arrives rather than capturing it, so it decides which preview and which mUrl
     * field receive the result.
     */
    int mPosition;
    /**
     * Server paths per slot: 1 business licence file, 2 ID card front, 3 ID card back, 4 road
     * transport certificate first page, 5 its yearly inspection page. mUrl04 and mUrl05 start as
     * null rather than empty; TextUtils.isEmpty treats both the same in submit.
     */
    String mUrl01 = "", mUrl02 = "", mUrl03 = "", mUrl04, mUrl05;

    @Override
    protected void init() {
        setContentView(R.layout.activity_station);
    }

    @Override
    protected void initView() {
        // The back button closes the screen; entered text and uploaded paths live only in this
        // instance, so they are discarded.
        mBackImage = findViewById(R.id.staticon_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mStationView = findViewById(R.id.station);
        mNameView = findViewById(R.id.name);
        mPhoneView = findViewById(R.id.phone);
        mCardView = findViewById(R.id.card);
        mLicenceView = findViewById(R.id.license);

        // Each select view sends taps to onClick, which maps its id to a slot number.
        mOneView = findViewById(R.id.one);
        mOneSelectView = findViewById(R.id.station_textview_selectFile1);
        mOneSelectView.setOnClickListener(this);

        mTwoView = findViewById(R.id.two);
        mTwoSelectView = findViewById(R.id.station_textview_selectFile2);
        mTwoSelectView.setOnClickListener(this);

        mThreeView = findViewById(R.id.three);
        mThreeSelectView = findViewById(R.id.verify_textview_selectFile3);
        mThreeSelectView.setOnClickListener(this);

        mSubmitView = findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        mProvinceView = findViewById(R.id.tempP);
        mCityView = findViewById(R.id.tempC);
        mCountryView = findViewById(R.id.tempCo);


        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        mImage3 = findViewById(R.id.image3);
        mImage4 = findViewById(R.id.image4);
        // Slots 4 and 5 have a preview image but no path text view.
        mFourSelectView = findViewById(R.id.roadNumberSelect);
        mFourSelectView.setOnClickListener(this);
        mImage5 = findViewById(R.id.image5);
        mFiveSelectView = findViewById(R.id.roadNumberYearSelect);
        mFiveSelectView.setOnClickListener(this);

        mRoadNumberEdit = findViewById(R.id.roadNumberEdit);


        // Runs after the views are bound, so the picture library is configured before any select
        // tap can reach selectPhoto.
        initPhotoConfig();

    }

    public void initPhotoConfig() {
        // Single selection, at most one item, with compression on; 2 * 1024 * 1024 = 2,097,152 is
        // the value given to setMaxB.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(true)
                .setMaxSelectNum(1)
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)
                .setMaxB(2 * 1024 * 1024)
                .create();
        // The options go into the shared PictureConfig instance, so every later openPhoto call
        // uses them.
        PictureConfig.getInstance().init(options);
    }

    /**
     * The callback reads the slot from mPosition when the pick returns; onClick sets mPosition to
     * the same value just before calling.
     */
    public void selectPhoto(final int position) {
        PictureConfig.getInstance().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
            }

            @Override
            public void onSelectSuccess(LocalMedia media) {
                String uri;
                // Prefers the compressed copy and falls back to the original path when no
                // compressed path is set.
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    uri = media.getCompressPath();
                } else {
                    uri = media.getPath();
                }
                File file = new File(uri);
                // Only the upload callbacks below dismiss this dialog, on success, on a parse
                // failure or on an upload failure.
                ProgressDialog dialog = DialogHelper.showProgressDialog(Station.this, "正在上传图片");
                dialog.show();

                // The preview loads from the local file at once, before the server accepts it, so
                // a failed upload leaves a preview with no stored path.
                if (mPosition == 1) {
                    Glide.with(Station.this).load(file).into(mImage1);
                } else if (mPosition == 2) {
                    Glide.with(Station.this).load(file).into(mImage2);
                } else if (mPosition == 3) {
                    Glide.with(Station.this).load(file).into(mImage3);
                } else if (mPosition == 4) {
                    Glide.with(Station.this).load(file).into(mImage4);
                } else if (mPosition == 5) {
                    Glide.with(Station.this).load(file).into(mImage5);
                }
                // Uploads the file as form field "image" with no extra parameters under request
                // code 1003; the callbacks receive that code but don't check it.
                new HN_Upload(new HN_Interface.IF_Upload() {

                    @Override
                    public void uploadSucceed(int requestCode, String result) {
                        String path = "";
                        Log.i(TAG, "uploadSucceed: " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            path = jsonObject.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastHelper.showToast("上传图片失败");
                            return;
                        }
                        // The slot is chosen from mPosition as it stands when the response
                        // arrives, and every select tap changes mPosition. If the reply has no
                        // "data" string, the upload has failed and the slot keeps any earlier one.
                        if (mPosition == 1) {
                            mUrl01 = path;
                        } else if (mPosition == 2) {
                            mUrl02 = path;
                        } else if (mPosition == 3) {
                            mUrl03 = path;
                        } else if (mPosition == 4) {
                            mUrl04 = path;
                        }  else if (mPosition == 5) {
                            mUrl05 = path;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void uploadFailed(int requestCode) {
                        // A transport failure also leaves the slot's earlier path in place.
                        dialog.dismiss();
                        ToastHelper.showToast("上传图片失败");
                    }
                }, 1003, AppConfig.url_UploadImage, file, "image", new HashMap<String, String>()).execute();
            }
        });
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
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void onClick(View view) {
        // Each select id sets mPosition before the picker opens. For example, tapping
        // roadNumberYearSelect sets 5, so the returned server path lands in mUrl05.
        switch (view.getId()) {
            case R.id.station_textview_selectFile1:
                mPosition = 1;
                selectPhoto(mPosition);
                break;
            case R.id.station_textview_selectFile2:
                mPosition = 2;
                selectPhoto(mPosition);
                break;
            case R.id.verify_textview_selectFile3:
                mPosition = 3;
                selectPhoto(mPosition);
                break;
            case R.id.roadNumberSelect:
                mPosition = 4;
                selectPhoto(mPosition);
                break;
            case R.id.roadNumberYearSelect:
                mPosition = 5;
                selectPhoto(mPosition);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Validation is one else-if chain: the first failing check shows its own message and nothing
     * is sent. Text fields are checked only for emptiness, and only the road transport number is
     * trimmed, so a value made of spaces passes for the others.
     */
    public void submit() {
        String station = mStationView.getText().toString();
        String name = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String card = mCardView.getText().toString();
        String license = mLicenceView.getText().toString();

        String province = mProvinceView.getText().toString();
        String city = mCityView.getText().toString();
        String country = mCountryView.getText().toString();

        // The map is replaced on each tap, so nothing carries over from an earlier rejected
        // attempt.
        hashMap = new HashMap<>();
        if (TextUtils.isEmpty(station)) {
            InputCheckHelper.toastEmpty("配货站名称");
        } else if (TextUtils.isEmpty(name)) {
            InputCheckHelper.toastEmpty("负责人姓名");
        } else if (!InputCheckHelper.isRightPhoneInput(phone)) {
            // the phone check reports the problem itself
        } else if (TextUtils.isEmpty(card)) {
            InputCheckHelper.toastEmpty("身份证号");
        } else if (TextUtils.isEmpty(license)) {
            InputCheckHelper.toastEmpty("社会统一信用代码");
        } else if (TextUtils.isEmpty(mRoadNumberEdit.getText().toString().trim())) {
            InputCheckHelper.toastEmpty("道路运输证号");
        } else if (TextUtils.isEmpty(province)) {
            InputCheckHelper.toastEmpty("省份");
        } else if (TextUtils.isEmpty(city)) {
            InputCheckHelper.toastEmpty("市");
        } else if (TextUtils.isEmpty(country)) {
            InputCheckHelper.toastEmpty("区县");
        } else if (TextUtils.isEmpty(mUrl01)) {
            ToastHelper.showToast("请选择社会统一信用代码文件");
        } else if (TextUtils.isEmpty(mUrl02)) {
            ToastHelper.showToast("请选择身份证正面照");
        } else if (TextUtils.isEmpty(mUrl03)) {
            ToastHelper.showToast("请选择身份证背面照");
        } else if (TextUtils.isEmpty(mUrl04)) {
            ToastHelper.showToast("请选择道路运输证首页照片");
        } else if (TextUtils.isEmpty(mUrl05)) {
            ToastHelper.showToast("请选择道路运输证年检页照片");
        } else {
            // Keys are the server's field names. The station name from mStationView is sent as
            // realName, and the user id comes from the global helper, not from the form.
            hashMap.put("businessLicence", license);
            hashMap.put("roadTransportNum", mRoadNumberEdit.getText().toString().trim());
            hashMap.put("headName", name);
            hashMap.put("identityCode", card);
            hashMap.put("phone", phone);
            hashMap.put("realName", station);
            hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
            hashMap.put("city", city);
            hashMap.put("county", country);
            hashMap.put("province", province);
            hashMap.put("businessLicenceImage", mUrl01);
            hashMap.put("identityImageFront", mUrl02);

            hashMap.put("identityImageBack", mUrl03);
            hashMap.put("roadTransportHomePage", mUrl04);
            hashMap.put("roadTransportYearlyPage", mUrl05);

            // Request code 11 comes back as what in requestSucceed and requestFailed; the reply is
            // parsed into General, the type requestSucceed casts obj to.
            HN_Request.post_json(11, this, this, AppConfig.url_ApplyStation,
                    new JSONObject(hashMap).toString(), General.class, true);
        }
    }

    /**
     * Shows a bottom popup offering camera, gallery or cancel. photoFlag and albumFlag become the
     * request codes of the launched activities, so onActivityResult handles them only when they
     * equal 0X65 and 0X66.
     */
    public void showHeaderPopWindow(Activity activity, View view, int photoFlag, int albumFlag) {
        View popupView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
        PopupWindow popupWindow = DialogHelper.getDefaultPopupWindow(activity, popupView);
        // Dims the screen to 40% while the popup is open; the dismiss listener restores full
        // opacity however it closes, including through the buttons below.
        DialogHelper.setBackgroundAlpha(activity, 0.4f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogHelper.setBackgroundAlpha(activity, 1f);
            }
        });
        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断是否有SD卡
                if (DialogHelper.hasSdcard()) {
                    // Without an SD card the intent carries no EXTRA_OUTPUT, and mTempFile keeps
                    // whatever it held before.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/tcwl/pictures");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    // The name is the capture time to the second, formatted yyyyMMdd_HHmmss, with
                    // .jpg appended; mkdirs also creates a parent chain that the single mkdir
                    // above can't.
                    mTempFile = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                    mTempFile.getParentFile().mkdirs();
                    // 从文件中创建uri
                    Uri uri = Uri.fromFile(mTempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                // The result goes to the activity passed in, and the popup closes right after the
                // launch.
                activity.startActivityForResult(intent, photoFlag);
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Below KitKat a generic image content picker is used; from KitKat on, the intent
                // picks from MediaStore's external images. In both cases the chosen URI comes back
                // in data.getData().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                activity.startActivityForResult(intent, albumFlag);
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Requests a square crop: 1:1 aspect, a 500 by 500 output written as JPEG to a new file under
     * /tcwl/pictures named by the current time in milliseconds. The target is kept in mCurFile and
     * mCurFileUrl because onActivityResult reads them under request code 0X6B.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        mCurFileUrl = Environment.getExternalStorageDirectory() + "/tcwl/pictures/" + System.currentTimeMillis() + ".jpg";
        mCurFile = new File(mCurFileUrl);
        mCurFile.getParentFile().mkdirs();
        mUriTempUri = Uri.parse("file:///" + mCurFileUrl);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 0X6B);
    }


    /**
     * Drives the camera and gallery route. A camera result (0X65) crops the saved mTempFile, a
     * gallery result (0X66) crops the returned URI, and a crop result (0X6B) previews and uploads
     * mCurFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0X65) {
            if (DialogHelper.hasSdcard()) {
                // The SD card is checked again because mTempFile lives on external storage;
                // without it only a toast is shown.
                cropRawPhoto(Uri.fromFile(mTempFile));
            } else {
                ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
            }
        } else if (requestCode == 0X66) {
            // A null intent means no image URI came back, so nothing is cropped.
            if (data != null) {
                cropRawPhoto(data.getData());
            }
        } else if (requestCode == 0X6B) {
            // Only a non-null result intent is treated as a finished crop.
            if (data != null) {
                ProgressDialog dialog = DialogHelper.showProgressDialog(Station.this, "正在上传图片");
                dialog.show();
                try {
                    Log.i(TAG, "onActivityResult: " + mCurFile.getAbsolutePath());
                    if (mPosition == 1) {
                        Glide.with(this).load(mCurFile).into(mImage1);
                    } else if (mPosition == 2) {
                        Glide.with(this).load(mCurFile).into(mImage2);
                    } else if (mPosition == 3) {
                        Glide.with(this).load(mCurFile).into(mImage3);
                    }
                    new HN_Upload(new HN_Interface.IF_Upload() {

                        @Override
                        public void uploadSucceed(int requestCode, String result) {
                            String path = "";
                            Log.i(TAG, "uploadSucceed: " + result);
                            // A parse failure here is only logged: path stays empty and that empty
                            // string is stored, so submit then asks for that slot's photo again.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                path = jsonObject.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mPosition == 1) {
                                // The text view shows the local crop file, while the mUrl field
                                // keeps the server path that submit sends.
                                mOneView.setText(mCurFileUrl);
                                mUrl01 = path;
                            } else if (mPosition == 2) {
                                mTwoView.setText(mCurFileUrl);
                                mUrl02 = path;
                            } else if (mPosition == 3) {
                                mThreeView.setText(mCurFileUrl);
                                mUrl03 = path;
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void uploadFailed(int requestCode) {
                            dialog.dismiss();
                            ToastHelper.showToast("上传图片失败");
                        }
                    }, 1003, AppConfig.url_UploadImage, mCurFile, "image", new HashMap<String, String>()).execute();
                } catch (Exception e) {
                    // An exception while starting the preview or upload is logged and nothing else
                    // is done.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void requestSucceed(int what, String data, Object obj) {
        General model = (General) obj;
        if (model.getCode() == 200) {
            ToastHelper.showToast("认证成功");
            finish();
        } else {
            ToastHelper.showToast(model.getInfo());
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // Any request failure shows the shared network error message; the form and stored paths
        // stay in place for another submit.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }
}
