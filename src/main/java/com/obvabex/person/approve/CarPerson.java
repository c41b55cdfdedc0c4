/*
 * Collects a vehicle owner's certification form and submits it as JSON. Tapping one of five
 * picture slots stores the slot number in mPosition and opens a single-image picker. The chosen
 * image is previewed in that slot's ImageView and uploaded, and the returned server URL is kept in
 * mUrl01 to mUrl05 by the same number. submit checks the text fields and the first three URLs,
 * then posts everything, and requestSucceed closes the screen on code 200. A second route, through
 * a camera or gallery popup and a system crop, ends in onActivityResult, which previews and
 * uploads the crop the same way.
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

public class CarPerson extends HN_BaseActivity {

    EditText mCarCardView;
    EditText mNameView, mPhoneView, mCardView, mCountryView, mProvinceView, mCityView;
    TextView mLicenceView, mSubmitView, mLicenceSelectView, mCardFrontView, mCardFrontSelectView, mCardBehindView, mCardBehindSelectView;
    ImageButton mBackImage;
    /**
     * Slot being filled, 1 to 5. onClick sets it before a picker opens, and it is read again when
     * the picker result and the upload reply arrive, so each reply goes to whichever slot is
     * current at that moment.
     */
    int mPosition;
    /**
     * Camera output file from the popup, later cropped under request code 101; it is only assigned
     * when an SD card was found.
     */
    File mTempFile;

    ImageView mImage1, mImage2, mImage3, mImage4, mImage5;
    TextView mSelect4View, mSelect5View;
    EditText mRoadNumberEdit;

    @Override
    public void requestSucceed(int what, String data, Object model) {
        // This screen posts only one request, so any reply is taken as the submit result without
        // checking what; the model is a General because submit asks for that class.
        General general = (General) model;
        // Code 200 means the application was accepted and the screen closes; any other code shows
        // the server's info text and leaves the form filled in for correction.
        if (general.getCode() == 200) {
            ToastHelper.showToast("认证成功");
            finish();
        } else {
            ToastHelper.showToast(general.getInfo());
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // A network failure keeps the form as it is, so the user can submit again.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    protected void init() {
        // The layout must be set before initView runs, because findViewById returns null until a
        // content view exists.
        setContentView(R.layout.activity_carperson);
    }

    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.carperson_imagebutton_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNameView = findViewById(R.id.name);
        mCardView = findViewById(R.id.card);
        mPhoneView = findViewById(R.id.phone);

        mCarCardView = findViewById(R.id.carCard);
        mLicenceView = findViewById(R.id.license);
        mLicenceSelectView = findViewById(R.id.carperson_textview_selectFile1);
        // The three select texts, both road-transport selects and submit all share this activity's
        // onClick, which maps each id to a slot number.
        mLicenceSelectView.setOnClickListener(this);

        mCardFrontView = findViewById(R.id.cardFront);
        mCardFrontSelectView = findViewById(R.id.carperson_textview_selectFile2);
        mCardFrontSelectView.setOnClickListener(this);

        mCardBehindView = findViewById(R.id.cardBehind);
        mCardBehindSelectView = findViewById(R.id.carperson_textview_selectFile3);
        mCardBehindSelectView.setOnClickListener(this);

        // Province, city and county are typed in as free text; submit only checks that they are
        // non-empty.
        mProvinceView = findViewById(R.id.tempP);
        mCityView = findViewById(R.id.tempC);
        mCountryView = findViewById(R.id.tempCo);

        mSubmitView = findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        mImage3 = findViewById(R.id.image3);
        mImage2 = findViewById(R.id.image2);
        mImage1 = findViewById(R.id.image1);
        mImage4 = findViewById(R.id.image4);
        mImage5 = findViewById(R.id.image5);

        mSelect4View = findViewById(R.id.roadNumberSelect);
        mSelect5View = findViewById(R.id.roadNumberYearSelect);
        mSelect4View.setOnClickListener(this);
        mSelect5View.setOnClickListener(this);

        mRoadNumberEdit = findViewById(R.id.roadNumberEdit);


        // The picker options are held globally by PictureConfig, so they are set here before any
        // selectPhoto call.
        initPhotoConfig();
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

    public void initPhotoConfig() {
        // Single selection of one file with compression on; setMaxB receives 2 * 1024 * 1024 =
        // 2,097,152.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(true)
                .setMaxSelectNum(1)
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)
                .setMaxB(2 * 1024 * 1024)
                .create();
        PictureConfig.getInstance().init(options);
    }

    /**
     * The slot is taken from mPosition, not from position, so the caller must set mPosition first,
     * as onClick does.
     */
    public void selectPhoto(int position) {
        PictureConfig.getInstance().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {

            }

            @Override
            public void onSelectSuccess(LocalMedia media) {
                String cutPath = "";
                // Uses the compressed copy when one was produced and falls back to the original
                // path otherwise.
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    cutPath = media.getCompressPath();
                } else {
                    cutPath = media.getPath();
                }
                File file = new File(cutPath);
                // No extra form fields are sent; the file goes under the part name image.
                HashMap<String, String> params = new HashMap<>();
                final ProgressDialog dialog = DialogHelper.showProgressDialog(CarPerson.this, "正在上传图片");
                dialog.show();


                // The preview appears before the upload finishes, so a slot can show a picture
                // whose upload later fails.
                if (mPosition == 1) {
                    Glide.with(CarPerson.this).load(file).into(mImage1);
                } else if (mPosition == 2) {
                    Glide.with(CarPerson.this).load(file).into(mImage2);
                } else if (mPosition == 3) {
                    Glide.with(CarPerson.this).load(file).into(mImage3);
                } else if (mPosition == 4) {
                    Glide.with(CarPerson.this).load(file).into(mImage4);
                } else if (mPosition == 5) {
                    Glide.with(CarPerson.this).load(file).into(mImage5);
                }

                new HN_Upload(new HN_Interface.IF_Upload() {
                    @Override
                    public void uploadSucceed(int requestCode, String json) {
                        // If the reply has no "data" string, the upload has failed and the slot
                        // keeps any earlier upload.
                        String url = "";
                        Log.i(TAG, "uploadSucceed: " + json);
                        try {
                            url = new JSONObject(json).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastHelper.showToast("上传图片失败");
                            return;
                        }

                        // Example: after a tap on the ID-front select, mPosition is 2, the URL
                        // lands in mUrl02, and submit sends it as identityImageFront.
                        if (mPosition == 1) {
                            mUrl01 = url;
                        } else if (mPosition == 2) {
                            mUrl02 = url;
                        } else if (mPosition == 3) {
                            mUrl03 = url;
                        } else if (mPosition == 4) {
                            mUrl04 = url;
                        } else if (mPosition == 5) {
                            mUrl05 = url;
                        }

                        dialog.dismiss();

                    }

                    @Override
                    public void uploadFailed(int requestCode) {
                        dialog.dismiss();
                        ToastHelper.showToast("上传图片失败");
                    }
                }, 1003, AppConfig.url_UploadImage, file, "image", params).execute();
            }
        });
    }

    /**
     * Server URLs per slot: 1 licence image, 2 ID front, 3 ID back, 4 road-transport home page, 5
     * yearly page. Slots 1 to 3 start empty and submit requires them; 4 and 5 start null and are
     * sent however they stand.
     */
    String mUrl01 = "", mUrl02 = "", mUrl03 = "", mUrl04, mUrl05;
    /**
     * Crop output path, file and URI, set by cropRawPhoto and read when the crop result returns
     * under code 107.
     */
    String mCurFileUrl;
    File mCurFile;
    Uri mUriTempUri;

    public void submit() {

        String name = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String card = mCardView.getText().toString();
        String carCard = mCarCardView.getText().toString();
        String province = mProvinceView.getText().toString();
        String city = mCityView.getText().toString();
        String country = mCountryView.getText().toString();

        // A fresh map on each attempt, so nothing from an earlier failed attempt is sent.
        hashMap = new HashMap<>();

        // Checks run in form order and stop at the first failure, so the user sees one message at
        // a time. Only the road number is trimmed; the other fields are checked as typed, so an
        // entry of spaces alone passes.
        if (TextUtils.isEmpty(name)) {
            InputCheckHelper.toastEmpty("姓名");
            return;
        }
        // The helper decides whether the phone input is valid; on false this method returns
        // without a message of its own.
        if (!InputCheckHelper.isRightPhoneInput(phone)) {
            return;
        }
        if (TextUtils.isEmpty(card)) {
            InputCheckHelper.toastEmpty("身份证号");
            return;
        }
        if (TextUtils.isEmpty(carCard)) {
            InputCheckHelper.toastEmpty("行驶证号");
            return;
        }
        if (TextUtils.isEmpty(mRoadNumberEdit.getText().toString().trim())) {
            InputCheckHelper.toastEmpty("道路运输证号");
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
        // Picture URLs are checked last, and only slots 1 to 3 are required, so the two
        // road-transport pages may be absent.
        if (TextUtils.isEmpty(mUrl01)) {
            ToastHelper.showToast("请选择行驶证图片");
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

        hashMap.put("realName", name);
        hashMap.put("identityCode", card);
        hashMap.put("phone", phone);
        hashMap.put("driveLicence", carCard);
        hashMap.put("roadTransportNum", mRoadNumberEdit.getText().toString().trim());
        // The user id comes from the global helper, not from the form.
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        hashMap.put("city", city);
        hashMap.put("county", country);
        hashMap.put("province", province);
        hashMap.put("driveLicenceImage", mUrl01);
        hashMap.put("identityImageFront", mUrl02);
        hashMap.put("identityImageBack", mUrl03);
        hashMap.put("roadTransportHomePage", mUrl04);
        hashMap.put("roadTransportYearlyPage", mUrl05);

        // The map becomes the JSON body; request id 11 comes back as what, and the reply is parsed
        // into General for requestSucceed.
        HN_Request.post_json(11, this, this, AppConfig.url_ApplyCarowner, new JSONObject(hashMap).toString(),
                General.class, true);

    }

    // 以下为照相部分
    public void showHeaderPopWindow(final Activity activity, View parentView, final int reqCaptureCode, final int reqGallery) {
        // The popup is inflated from the map SDK's context rather than the activity. The window
        // behind it is dimmed to 0.4 alpha until dismissal restores 1.
        View view = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
        final PopupWindow popupWindow = DialogHelper.getDefaultPopupWindow(activity, view);
        DialogHelper.setBackgroundAlpha(activity, 0.4f);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogHelper.setBackgroundAlpha(activity, 1f);
            }
        });
        //拍照
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an SD card no EXTRA_OUTPUT is added and mTempFile keeps its previous
                // value.
                if (DialogHelper.hasSdcard()) {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/tcwl/pictures");
                    if (!dir.exists())
                        dir.mkdir();
                    // Named from the current time in yyyyMMdd_HHmmss form, so two shots in the
                    // same second share a name; mkdirs then creates any missing parents that mkdir
                    // above does not.
                    mTempFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                    mTempFile.getParentFile().mkdirs();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
                }
                // The caller picks the request codes; onActivityResult handles only 101 for
                // capture and 102 for gallery.
                activity.startActivityForResult(intent, reqCaptureCode);
                popupWindow.dismiss();
            }
        });
        //打开图库
        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Before KitKat a generic content chooser filtered to images is used; from KitKat
                // on, the media store picker for external images is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                activity.startActivityForResult(intent, reqGallery);
                popupWindow.dismiss();
            }
        });
        //取消弹出框
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void cropRawPhoto(Uri uri) {
        // Asks the system crop action for a 1:1 crop scaled to 500 by 500 pixels, written as JPEG
        // to a new file named by currentTimeMillis under the same pictures folder.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        mCurFileUrl = Environment.getExternalStorageDirectory() + "/tcwl/pictures/" + System.currentTimeMillis() + ".jpg";
        mCurFile = new File(mCurFileUrl);
        mCurFile.getParentFile().mkdirs();
        mUriTempUri = Uri.parse("file:///" + mCurFileUrl);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Code 107 brings the crop back to onActivityResult, which uploads mCurFile.
        startActivityForResult(intent, 107);
    }

    // 照相返回结果

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Capture and gallery results both go through cropRawPhoto, so every image from this route
        // is cropped; only the crop result uploads anything.
        if (requestCode == 101) {//拍照返回
            if (DialogHelper.hasSdcard()) {
                cropRawPhoto(Uri.fromFile(mTempFile));
            } else {
                ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
            }
        } else if (requestCode == 102) {//相册返回
            // A gallery result without data is ignored.
            if (data != null) {
                cropRawPhoto(data.getData());
            }
        } else if (requestCode == 107) {
            // The uploaded file is mCurFile from cropRawPhoto, not anything carried in data; data
            // is only checked for null.
            if (data != null) {
                final ProgressDialog dialog = DialogHelper.showProgressDialog(this, "正在上传图片");
                dialog.show();
                try {
                    Log.i(TAG, "onActivityResult: " + mCurFile.getAbsolutePath());
                    if (mPosition == 1) {
                        Glide.with(this).load(mCurFile).into(mImage1);
                    } else if (mPosition == 2) {
                        Glide.with(this).load(mCurFile).into(mImage2);
                    } else if (mPosition == 3) {
                        Glide.with(this).load(mCurFile).into(mImage3);
                    } else if (mPosition == 4) {
                        Glide.with(this).load(mCurFile).into(mImage4);
                    } else if (mPosition == 5) {
                        Glide.with(this).load(mCurFile).into(mImage5);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    new HN_Upload(new HN_Interface.IF_Upload() {
                        @Override
                        public void uploadSucceed(int requestCode, String json) {
                            String url = "";
                            Log.i(TAG, "uploadSucceed: " + json);
                            try {
                                // A reply without a data string is not treated as failure here:
                                // url stays empty and is still stored, which clears that slot.
                                url = new JSONObject(json).getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mPosition == 1) {
                                // For slots 1 to 3 the local crop path is also written into the
                                // slot's text view.
                                mLicenceView.setText(mCurFileUrl);
                                mUrl01 = url;
                            } else if (mPosition == 2) {
                                mCardFrontView.setText(mCurFileUrl);
                                mUrl02 = url;
                            } else if (mPosition == 3) {
                                mCardBehindView.setText(mCurFileUrl);
                                mUrl03 = url;
                            } else if (mPosition == 4) {
                                mUrl04 = url;
                            } else if (mPosition == 5) {
                                mUrl05 = url;
                            }

                            dialog.dismiss();
                        }

                        @Override
                        public void uploadFailed(int requestCode) {
                            dialog.dismiss();
                            ToastHelper.showToast("上传图片失败");
                        }
                    }, 1003, AppConfig.url_UploadImage, mCurFile, "image", params).execute();
                } catch (Exception ex) {
                    // Any exception while previewing or starting the upload is only logged.
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each select sets its slot number before opening the picker; that number decides both the
        // preview view and the URL field.
        switch (v.getId()) {
            case R.id.carperson_textview_selectFile1://行驶证图片
                mPosition = 1;

                selectPhoto(mPosition);
                break;
            case R.id.carperson_textview_selectFile2://身份证正面
                mPosition = 2;

                selectPhoto(mPosition);
                break;
            case R.id.carperson_textview_selectFile3://身份证背面
                mPosition = 3;

                selectPhoto(mPosition);
                break;
            case R.id.submit:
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
        }
    }
}
