/*
 * Shows a station applicant's verification record, passed in as a serialized Role, as a read-only
 * form. Text fields are filled from the role and disabled, and five images load through Glide from
 * the role's image path prefix joined to each image name. The form also holds a photo flow: a
 * popup offers the camera (request 101) or the gallery (102), the chosen image goes through the
 * system crop (107), and the crop is uploaded. The server URL from the upload is stored in one of
 * three slots chosen by mPosition, and submit posts those URLs with the form fields as JSON
 * (request 11). The submit button starts hidden and the three pickers start disabled.
 */
package com.ralrovo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.ralrovo.data.Role;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StationOther extends HN_BaseActivity {
	Role mRole;

	/**
	 * Puts the role in the extras under "role", the same key init reads back, so the two keys must
	 * stay equal.
	 */
	public static void launch(Role role, Context ctx) {
		Bundle b = new Bundle();
		b.putSerializable("role", role);
		Intent intent = new Intent(ctx, StationOther.class);
		intent.putExtras(b);
		ctx.startActivity(intent);
	}

	@Override
	protected void init() {
		this.setContentView(R.layout.activity_station);
		Bundle b = this.getIntent().getExtras();
		// The extras bundle is used without a check, so the activity must be started through
		// launch or with a "role" extra.
		mRole = (Role)b.getSerializable("role");
	}

	ImageButton mBackImage;
	EditText mStationView;
	EditText mNameView;
	EditText mPhoneView;
	EditText mCardView;
	EditText mLicenceView;
	TextView mOneView;
	TextView mTwoView;
	TextView mThreeView;
	TextView mOneSelectView;
	TextView mTwoSelectView;
	TextView mThreeSelectView;
	TextView mSubmitView;
	EditText mProvinceView;
	EditText mCityView;
	EditText mCountryView;
	ImageView mImage1;
	ImageView mImage2;
	ImageView mImage3;
	EditText mRoadNumberEdit;

	ImageView mImage4;
	ImageView mImage5;

	@Override
	protected void initView() {

		mBackImage = findViewById(R.id.staticon_imagebutton_back);
		mBackImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		mStationView = findViewById(R.id.station);
		// Each text field is filled from the role and then disabled, so the user can read it but
		// not edit it.
		mStationView.setEnabled(false);
		mStationView.setText(mRole.getRealName());
		mNameView = findViewById(R.id.name);
		mNameView.setEnabled(false);
		mNameView.setText(mRole.getHeadName());
		mPhoneView = findViewById(R.id.phone);
		mPhoneView.setEnabled(false);
		mPhoneView.setText(mRole.getPhone());
		mCardView = findViewById(R.id.card);
		mCardView.setEnabled(false);
		mCardView.setText(mRole.getIdentityCode());
		mLicenceView = findViewById(R.id.license);
		mLicenceView.setEnabled(false);
		mLicenceView.setText(mRole.getBusinessLicence());

		mOneView = findViewById(R.id.one);
		mOneSelectView = findViewById(R.id.station_textview_selectFile1);
		// The activity itself is the listener, and onClick tells the views apart by id.
		mOneSelectView.setOnClickListener(StationOther.this);
		mOneSelectView.setEnabled(false);
		mTwoView = findViewById(R.id.two);
		mTwoSelectView = findViewById(R.id.station_textview_selectFile2);
		mTwoSelectView.setOnClickListener(StationOther.this);
		mTwoSelectView.setEnabled(false);
		mThreeView = findViewById(R.id.three);
		mThreeSelectView = findViewById(R.id.verify_textview_selectFile3);
		mThreeSelectView.setOnClickListener(StationOther.this);
		mThreeSelectView.setEnabled(false);

		mSubmitView = findViewById(R.id.submit);
		mSubmitView.setOnClickListener(StationOther.this);
		mSubmitView.setVisibility(View.GONE);
		mProvinceView = findViewById(R.id.tempP);
		mProvinceView.setEnabled(false);
		mProvinceView.setText(mRole.getProvince());

		mCityView = findViewById(R.id.tempC);
		mCityView.setEnabled(false);
		mCityView.setText(mRole.getCity());

		mCountryView = findViewById(R.id.tempCo);
		mCountryView.setEnabled(false);
		mCountryView.setText(mRole.getCounty());

		mImage1 = findViewById(R.id.image1);
		mImage2 = findViewById(R.id.image2);
		mImage3 = findViewById(R.id.image3);

		// The URL is a plain concatenation with no separator added, so getImgHeadPath must already
		// end where the image name begins.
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

	@Override
	protected void loadData() {

	}

	@Override
	protected void flushData() {

	}

	@Override
	public void onClick(View v) {
		// For each picker, mPosition records which slot (1, 2 or 3) the later upload result fills,
		// and 101/102 are the camera and gallery request codes that onActivityResult checks.
		switch (v.getId()) {
			case R.id.submit:
				this.submit();
				break;

			case R.id.station_textview_selectFile1:
				mPosition = 1;
				showHeaderPopWindow(StationOther.this, mOneSelectView, 101, 102);
				break;

			case R.id.station_textview_selectFile2:
				mPosition = 2;
				showHeaderPopWindow(StationOther.this, mTwoSelectView, 101, 102);
				break;

			case R.id.verify_textview_selectFile3:
				mPosition = 3;
				showHeaderPopWindow(StationOther.this, mThreeSelectView, 101, 102);
				break;

			default:
				break;
		}
	}

	public void submit() {

		String station = mStationView.getText().toString();
		String name = mNameView.getText().toString();
		String phone = mPhoneView.getText().toString();
		String card = mCardView.getText().toString();
		String license = mLicenceView.getText().toString();
		String province = mProvinceView.getText().toString();
		String city = mCityView.getText().toString();
		String country = mCountryView.getText().toString();

		// The map is rebuilt on every call, so keys from an earlier tap never carry over.
		hashMap = new HashMap<>();

		// Checks run in field order, and the first failure shows one toast and returns, so the
		// user sees only one problem per tap.
		if (TextUtils.isEmpty(station)) {
			InputCheckHelper.toastEmpty("配货站名称");
			return;
		}
		if (TextUtils.isEmpty(name)) {
			InputCheckHelper.toastEmpty("负责人姓名");
			return;
		}
		// No toast is raised here; the method just returns when the phone check fails.
		if (!InputCheckHelper.isRightPhoneInput(phone)) {
			return;
		}
		if (TextUtils.isEmpty(card)) {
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
		// The three URLs start as "" and are set only by a successful upload, so these checks pass
		// only once each slot has been uploaded.
		if(TextUtils.isEmpty(mUrl01)){
			ToastHelper.showToast("请选择营业执照电子版");
			return;
		}
		if(TextUtils.isEmpty(mUrl02)){
			ToastHelper.showToast("请选择身份证正面照");
			return;
		}
		if(TextUtils.isEmpty(mUrl03)){
			ToastHelper.showToast("请选择身份证背面照");
			return;
		}

		// The JSON carries only these keys; the road transport number and its two images are shown
		// but not sent.
		hashMap.put("businessLicence", license);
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


		JSONObject jsObject = new JSONObject(hashMap);
		// Request id 11 posts the body, and the reply is parsed as General and handled in
		// requestSucceed or requestFailed.
		HN_Request.post_json(11, this, this, AppConfig.url_ApplyStation, jsObject.toString(), General.class, true);

	}

	/**
	 * 显示PopWindow
	 *
	 * @param view
	 *            ：控制popWindow显示位置的父View
	 * @param fromCamera
	 *            ：拍照的请求码
	 * @param fromGallery
	 *            ：从相册选择的请求码
	 */
	public void showHeaderPopWindow(final Activity activity, View view, final int fromCamera, final int fromGallery) {

		// 加载布局
		View backView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.pop_choose_header, null);
		// 生成一个PopupWindow对象
		final PopupWindow pMenuPopWindow = DialogHelper.getDefaultPopupWindow(activity, backView);
		// 背景
		DialogHelper.setBackgroundAlpha(activity, 0.4f);
		// The window is dimmed to alpha 0.4 while the popup shows, and the dismiss listener sets
		// it back to 1.
		pMenuPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		pMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 背景
				DialogHelper.setBackgroundAlpha(activity, 1f);
			}
		});

		// 拍照
		backView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (DialogHelper.hasSdcard()) {
					// 保存至SD卡
					File rootDir = new File(Environment.getExternalStorageDirectory() + "/tcwl/pictures");
					// mkdir creates only the last directory; the mkdirs on the file's parent below
					// creates the whole path.
					if (!rootDir.exists()) {
						rootDir.mkdir();
					}
					// 缓存图片至本地
					mTempFile = new File(rootDir,
							new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
					mTempFile.getParentFile().mkdirs();
					// Without external storage, no output file is given and mTempFile is not set,
					// and the 101 result then shows a toast instead of cropping.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
				}
				// The popup is dismissed after launching, so its dismiss listener restores the
				// window alpha.
				activity.startActivityForResult(intent, fromCamera);
				pMenuPopWindow.dismiss();
			}
		});

		// 从相册选择
		backView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				// Below KitKat a generic image get-content picker is used; otherwise the media
				// store picker is used, and both return a content Uri in the result data.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
				} else {
					intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}

				activity.startActivityForResult(intent, fromGallery);
				pMenuPopWindow.dismiss();
			}
		});

		// 取消
		backView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pMenuPopWindow.dismiss();
			}
		});
	}

	/**
	 * Set by the camera click and read when request 101 returns, so it points at the most recent
	 * capture.
	 */
	File mTempFile;

	/**
	 * 调用系统的裁减功能
	 */
	public void cropRawPhoto(Uri uri) {
		// Asks for a square crop (1:1) scaled to 500 by 500 pixels and written as JPEG to a new
		// file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);

		// The file is named by current milliseconds, and this path is later both shown in the
		// slot's text view and uploaded.
		mCurFileUrl = Environment.getExternalStorageDirectory() + "/tcwl/pictures/"
				+ System.currentTimeMillis() + ".jpg";
		mCurFile = new File(mCurFileUrl);
		mCurFile.getParentFile().mkdirs();
		mUriTempUri = Uri.parse("file:///" + mCurFileUrl);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// Request 107 brings the cropped file back to onActivityResult for upload.
		startActivityForResult(intent, 107);
	}

	Uri mUriTempUri;
	File mCurFile;
	String mCurFileUrl;
	/**
	 * An empty string marks a slot that has not been uploaded yet.
	 */
	String mUrl01 = "";
	String mUrl02 = "";
	String mUrl03 = "";
	/**
	 * Slot number from the last picker tap; it stays set through the camera, crop and upload
	 * steps, so one slot is in flight at a time.
	 */
	int mPosition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照
		if (requestCode == 101) {

			// The result code is not read here; only the storage check decides between cropping
			// mTempFile and showing a toast.
			if (DialogHelper.hasSdcard()) {

				// 获取图片地址
				File file = mTempFile;
				Uri fileUri = Uri.fromFile(file);
				// 裁减图
				cropRawPhoto(fileUri);
			} else {
				ToastHelper.showToast("请检查是否有内存卡或者安装是否异常");
			}

		}
		// 从相册选择处理
		else if (requestCode == 102) {
			// A null result, as when the picker is cancelled, skips cropping.
			if (data != null) {
				Uri uri = data.getData();
				// 裁减图
				cropRawPhoto(uri);
			}
		}
		// 拍照和从相册选择完所调用
		else if (requestCode == 107) {
			if (data != null) {
				final ProgressDialog dialog = DialogHelper.showProgressDialog(StationOther.this, "正在上传图片");
				dialog.show();
				HashMap<String, String> params = new HashMap<String, String>();
				// params stays empty; the file is sent under the form field "image" with upload id
				// 1003.
				try {
					// 上传照片
					Log.i(TAG, "onActivityResult: " + mCurFile.getAbsolutePath());
					 new HN_Upload(new HN_Interface.IF_Upload() {
						 @Override
						 public void uploadSucceed(int id, String data) {
							 Log.i(TAG, "uploadSucceed: " + data);
							 String url = "";
							 try {
								 // The server URL is read from the "data" key; if parsing fails,
								 // url stays "" and submit treats the slot as still empty.
								 JSONObject json = new JSONObject(data);
								 url = json.getString("data");
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }
							 // For example, with mPosition 2 the second text view shows the local
							 // crop path and mUrl02 takes the server URL.
							 if (mPosition == 1) {
								 mOneView.setText(mCurFileUrl);
								 mUrl01 = url;
							 } else if (mPosition == 2) {
								 mTwoView.setText(mCurFileUrl);
								 mUrl02 = url;
							 } else if (mPosition == 3) {
								 mThreeView.setText(mCurFileUrl);
								 mUrl03 = url;
							 }
							 dialog.dismiss();
						 }

						 @Override
						 public void uploadFailed(int id) {
							 dialog.dismiss();
							 ToastHelper.showToast("上传图片失败");
						 }
					 }, 1003, AppConfig.url_UploadImage, mCurFile, "image", params).execute();

				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		}
	}

	@Override
	public void permissionSucceed() {

	}

	@Override
	public void permissionFailed() {

	}

	@Override
	public void requestSucceed(int what, String data, Object response) {
		General model = (General)response;
		// Only code 200 counts as success and closes the screen; any other code shows the server's
		// info message.
		if (model.getCode() == 200) {
			ToastHelper.showToast("认证成功");
			finish();
		} else {
			ToastHelper.showToast(model.getInfo());
		}
	}

	@Override
	public void requestFailed(int what, String error) {
		// Any transport failure shows the same fixed network error message, whatever the request
		// id.
		ToastHelper.showToast(AppConfig.ERROR_NETWORK);
	}

}
