/*
 * Shows the user's profile screen and routes each tap on it to the matching screen or action.
 * initView points every clickable view at this fragment's onClick and sets up the shared photo
 * picker. onStart then refreshes the name, avatar and certification label from a role request, or
 * shows the logged-out state. The confirm button's label, written by onStart, decides what onClick
 * does with that button, and onClick reads the role kept in mRoleWrapper. Tapping the avatar runs
 * a picker, an upload and a save request in turn, each started from the previous step's success
 * callback.
 */
package com.obvabex.person;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.CarPersonOther;
import com.ralrovo.FinanceActivity;
import com.ralrovo.LinePresetActivity;
import com.ralrovo.StationOther;
import com.ralrovo.data.Common;
import com.ralrovo.data.RoleWrapper;
import com.ralrovo.helper.ActivityHelper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.RoleHelper;
import com.ralrovo.helper.ToastHelper;
import com.ralrovo.helper.VersionHelper;
import com.ralrovo.network.CompanyOther;
import com.obvabex.account.login.Login;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnnet.HN_Upload;
import com.obvabex.hnview.HN_Fragment;
import com.obvabex.person.about.About;
import com.obvabex.person.approve.CarPerson;
import com.obvabex.person.approve.Company;
import com.obvabex.person.approve.Station;
import com.obvabex.person.myprice.MyPrice;
import com.obvabex.person.order.OrderManager;
import com.obvabex.person.set.Set;
import com.obvabex.person.transportorder.TransportManager;
import com.obvabex.zytransport.R;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends HN_Fragment {

    SimpleDraweeView mHeaderImage;
    TextView mVersionView;
    TextView mUsView;
    /**
     * Its label also acts as state: onStart writes one of three texts by role level and onClick
     * compares against the same literals, so both places must change together.
     */
    TextView mConfirmView;
    TextView mNotLoginView;
    RelativeLayout mOrderLayout;
    RelativeLayout mWaybillLayout;
    RelativeLayout mBidLayout;
    RelativeLayout relativeLayout_set;
    RelativeLayout relativeLayout_line;
    RelativeLayout mFinanceLayout;
    /**
     * Assigned only when the role request in onStart succeeds, so it stays null until then; the
     * certified branch of onClick reads it.
     */
    RoleWrapper mRoleWrapper;
    /**
     * Not clickable; onStart shows it when logged in and hides it otherwise.
     */
    ImageView mHeadIcImage;

    @Override
    protected void init() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personfragment;
    }


    @Override
    protected void initView() {
        mHeaderImage = view.findViewById(R.id.personfragment_draweeview_head);
        // Every listener here is this fragment, so all taps arrive in onClick and are told apart
        // by view id.
        mHeaderImage.setOnClickListener(this);

        mNotLoginView = view.findViewById(R.id.personfragment_textview_account);
        mNotLoginView.setOnClickListener(this);

        mOrderLayout = view.findViewById(R.id.orderLayout);
        mOrderLayout.setOnClickListener(this);

        mWaybillLayout = view.findViewById(R.id.waybillLayout);
        mWaybillLayout.setOnClickListener(this);

        mBidLayout = view.findViewById(R.id.bidLayout);
        mBidLayout.setOnClickListener(this);

        mUsView = view.findViewById(R.id.us);

        mVersionView = view.findViewById(R.id.version);

        mUsView.setOnClickListener(this);
        mVersionView.setOnClickListener(this);

        mConfirmView = view.findViewById(R.id.confirmBtn);
        mConfirmView.setOnClickListener(this);

        relativeLayout_set = view.findViewById(R.id.personfragment_set);
        relativeLayout_set.setOnClickListener(this);

        relativeLayout_line = view.findViewById(R.id.relative_line);
        relativeLayout_line.setOnClickListener(this);

        mFinanceLayout = view.findViewById(R.id.financeLayout);
        mFinanceLayout.setOnClickListener(this);

        mHeadIcImage = view.findViewById(R.id.icHead);

        // Runs here so the picker singleton already holds this screen's options before any avatar
        // tap can open it.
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


    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back from the login, certification or settings screens
        // refreshes the header without extra hooks.
        if (AppGlobalHelper.getInstance().isLogin()) {
            mHeadIcImage.setVisibility(View.VISIBLE);
            mConfirmView.setVisibility(View.VISIBLE);

            // The result arrives in a callback. Until requestSucceed runs, the views keep what
            // they showed before, and a failure leaves them unchanged.
            RoleHelper.getRole(new HN_Interface.IF_Request() {
                @Override
                public void requestSucceed(int what, String data, Object model) {
                    RoleWrapper wrapper = (RoleWrapper) model;
                    mRoleWrapper = wrapper;

                    // Real name and user name go on two lines of the same view that shows the
                    // logged-out text otherwise.
                    mNotLoginView.setText(mRoleWrapper.getData().getRealName()+"\n"+mRoleWrapper.getData().getUserName());

                    // The role must be stored globally first, because the level checks below read
                    // it back from AppGlobalHelper, and so do the order and waybill buttons.
                    AppGlobalHelper.getInstance().setRole(wrapper.getData());

                    // Levels 0, 1 and 2 pick the three labels; any other level keeps the label's
                    // previous text, which on a first start is whatever the layout set.
                    if (AppGlobalHelper.getInstance().getRoleLevel(AppGlobalHelper.getInstance().getRole()) == 0) {
                        mConfirmView.setText("去认证");
                    } else if (AppGlobalHelper.getInstance().getRoleLevel(AppGlobalHelper.getInstance().getRole()) == 1) {
                        mConfirmView.setText("审核中");
                    } else if (AppGlobalHelper.getInstance().getRoleLevel(AppGlobalHelper.getInstance().getRole()) == 2) {
                        mConfirmView.setText("已认证");
                    }

                    // The avatar address is the image base path with the stored file name
                    // appended, e.g. base "/img/" plus "a.jpg" gives "/img/a.jpg".
                    mHeaderImage.setImageURI(wrapper.getData().getImgHeadPath() + wrapper.getData().getHeadImage());
                }

                @Override
                public void requestFailed(int what, String error) {
                }
            }, getActivity());
        } else {
            // Logged out: the avatar keeps its current image, the icon and confirm button are
            // hidden, and the name view shows the logged-out text, which opens Login when tapped.
            mHeadIcImage.setVisibility(View.GONE);
            mConfirmView.setVisibility(View.GONE);
            mNotLoginView.setText("未登录");
        }
    }


    @Override
    public void requestSucceed(int what, String data, Object model) {
    }


    @Override
    public void requestFailed(int what, String error) {
    }


    private void showListDialog(){
        // The array order must match the branches below: index 0 opens Company, 1 opens Station
        // and 2 opens CarPerson, so reordering the items means reordering the branches.
        final String[] items = {"物流公司", "配货站", "个人车主"};

        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());

        listDialog.setTitle("选择您的角色身份");

        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 2) {
                    HN_Intent.startActivity(getActivity(), CarPerson.class);
                } else if (which == 1) {
                    HN_Intent.startActivity(getActivity(), Station.class);
                } else if (which == 0) {
                    HN_Intent.startActivity(getActivity(), Company.class);
                }

            }

        });

        listDialog.show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.price:
                ToastHelper.showToast("没有这个页面需求");
                break;
            case R.id.personfragment_draweeview_head:
                // Only a logged-in user can change the avatar; otherwise the tap does nothing. The
                // picker uses the options from initPhotoConfig, which allow one image at most.
                if (AppGlobalHelper.getInstance().isLogin()) {
                    PictureConfig.getInstance().openPhoto(getActivity(), new PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {

                        }

                        @Override
                        public void onSelectSuccess(final LocalMedia media) {
                            String photoPath;
                            if (!TextUtils.isEmpty(media.getCompressPath())) {//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                photoPath = media.getCompressPath();
                            } else {//没有压缩或者没有裁剪,以原图为准
                                photoPath = media.getPath();
                            }

                            //上传图片
                            final File file = new File(photoPath);

                            // This is shown before the upload starts and closed in uploadFailed,
                            // on a reply with no stored path and in both callbacks of the save
                            // request.
                            final ProgressDialog progressDialog = DialogHelper.showProgressDialog(getActivity(), true, "上传头像", "正在上传，请稍后...");
                            progressDialog.show();

                            HashMap<String, String> postMap_image = new HashMap<>();
                            // The avatar change takes two requests: the file upload returns a
                            // stored path, and only then is that path saved to the user's profile.
                            HN_Upload upload = new HN_Upload(new HN_Interface.IF_Upload() {
                                @Override
                                public void uploadSucceed(int id, String data) {
                                    // Expects a JSON reply whose "data" field is the stored path,
                                    // e.g. {"data":"x.jpg"} yields "x.jpg". A reply that is not
                                    // JSON or lacks that field throws and is treated as a failed
                                    // upload.
                                    String postUrl = "";
                                    try {
                                        postUrl = new JSONObject(data).getString("data");
                                    } catch (JSONException e) {
                                        // No stored path: the upload has failed, nothing is saved.
                                        e.printStackTrace();
                                        ToastHelper.showToast("上传图片失败");
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    // The save request pairs the current user id with the stored
                                    // path; the header image only changes after the server accepts
                                    // it.
                                    HashMap<String, String> hashMapImage = new HashMap<>();
                                    hashMapImage.put("userId", AppGlobalHelper.getInstance().getUserId());
                                    hashMapImage.put("headImage", postUrl);
                                    HN_Request.post_json(1004, new HN_Interface.IF_Request() {
                                        @Override
                                        public void requestSucceed(int what, String data, Object model) {
                                            // Shows the local file instead of the server path, so
                                            // the new avatar appears without another download; the
                                            // next onStart loads it from the server path.
                                            mHeaderImage.setImageURI(Uri.fromFile(file));
                                            ToastHelper.showToast("上传成功");
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void requestFailed(int what, String error) {
                                            // The file is already uploaded here, but the profile
                                            // was not updated, so the header keeps the old image.
                                            ToastHelper.showToast("上传图片失败");
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }, getActivity(), AppConfig.url_updateHeadImage, new JSONObject(hashMapImage).toString(), Common.class, true);
                                }

                                @Override
                                public void uploadFailed(int id) {
                                    // A failed upload never reaches the save request, so the
                                    // profile keeps its old avatar.
                                    ToastHelper.showToast("上传图片失败");
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }, 1003, AppConfig.url_UploadImage, file, "image", postMap_image);
                            upload.execute();
                        }
                    });
                }
                break;
            case R.id.personfragment_textview_account:
                HN_Intent.startActivity(getActivity(), Login.class);
                break;
            case R.id.confirmBtn:
                // Compares against the label that onStart wrote: "去认证" opens the role choice and
                // "已认证" opens the profile screen for the user's subtype. "审核中" or any other text
                // does nothing.
                if (mConfirmView.getText().equals("去认证")) {
                    showListDialog();
                } else if (mConfirmView.getText().equals("已认证")) {
                    // onStart sets this label only after assigning mRoleWrapper in the same
                    // callback. A subtype other than the three listed opens nothing.
                    String subUserType = mRoleWrapper.getData().getUserSubType();
                    if (subUserType.equals("LOGISTICS")) {
                        CompanyOther.launch(mRoleWrapper.getData(), getActivity());
                    } else if (subUserType.equals("DISTRIBUTION")) {
                        StationOther.launch(mRoleWrapper.getData(), getActivity());
                    } else if (subUserType.equals("CAR_OWNER")) {
                        CarPersonOther.launch(mRoleWrapper.getData(), getActivity());
                    }
                }
                break;
            case R.id.bidLayout:
                // The early return leaves onClick at once. The bid, order and waybill entries all
                // need an account and share this same guard.
                if (!AppGlobalHelper.getInstance().isLogin()) {
                    ToastHelper.showToast("请先登录");
                    return;
                }

                HN_Intent.startActivity(getActivity(), MyPrice.class);
                break;
            case R.id.orderLayout:
                if (!AppGlobalHelper.getInstance().isLogin()) {
                    ToastHelper.showToast("请先登录");
                    return;
                }

                Bundle orderBundle = new Bundle();
                // userType comes from the role held by AppGlobalHelper, which the role request in
                // onStart refreshes.
                orderBundle.putString("userType", AppGlobalHelper.getInstance().getRole().getUserType());
                HN_Intent.startActivity(getActivity(), OrderManager.class, orderBundle);
                break;
            case R.id.waybillLayout:
                if (!AppGlobalHelper.getInstance().isLogin()) {
                    ToastHelper.showToast("请先登录");
                    return;
                }

                Bundle waybillBundle = new Bundle();
                waybillBundle.putString("userType", AppGlobalHelper.getInstance().getRole().getUserType());
                HN_Intent.startActivity(getActivity(), TransportManager.class, waybillBundle);
                break;
            case R.id.us:
                HN_Intent.startActivity(getActivity(), About.class);
                break;
            case R.id.version:
                VersionHelper helper = new VersionHelper(getActivity());
                // Each of the four listener callbacks only shows a toast describing the outcome.
                helper.checkVersion(new VersionHelper.OnCheckVersionListener() {
                    @Override
                    public void isNewest() {
                        ToastHelper.showToast("当前已经是最新版本");
                    }

                    @Override
                    public void isDataError() {
                        ToastHelper.showToast("更新数据出错 :(");
                    }

                    @Override
                    public void isNetError() {
                        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                    }

                    @Override
                    public void isCancel() {
                        ToastHelper.showToast("您放弃了更新此版本");
                    }
                }, true);
                break;
            case R.id.personfragment_set:
                HN_Intent.startActivity(view.getContext(), Set.class);
                break;

            case R.id.relative_line:
                ActivityHelper.changeActivity(getActivity(), null, LinePresetActivity.class);
                break;

            case R.id.financeLayout://融资
                ActivityHelper.changeActivity(getActivity(), null, FinanceActivity.class);

                break;
            default:
                break;


        }

    }


    // 设置获取图片的参数
    public void initPhotoConfig() {
        // Picks a single item with compression on. The size limit 2097152 equals 2 × 1024 × 1024.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 设置选择的是视频还是照片
                .setCompress(true)// 是否压缩
                .setMaxSelectNum(1)// 可选择图片的数量
                .setSelectMode(FunctionConfig.SELECT_MODE_SINGLE)// 多选 or 单选
                .setMaxB(2097152)// 压缩大小
                .create();

        // The options are stored in the PictureConfig singleton, so they apply to every later
        // openPhoto call, including the avatar picker in onClick.
        PictureConfig.getInstance().init(options);

    }

}
