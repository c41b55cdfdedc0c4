/*
 * Asks the server whether a newer app version exists and, depending on the update mode it returns,
 * offers an optional or mandatory update dialog that starts a download. checkVersion posts the
 * current version code and client type, then reports through OnCheckVersionListener whether the
 * app is newest, the user declined, or the request or its data failed. download hands the update
 * URL to HN_Download, and install opens a given URI with ACTION_VIEW. The Context passed to the
 * constructor is used for the request, the dialogs and starting activities.
 */
package com.ralrovo.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralrovo.data.Version;
import com.ralrovo.data.VersionWrapper;
import com.obvabex.hnengine.HN_Util;
import com.obvabex.hnnet.HN_Download;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.zytransport.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionHelper {
    /**
     * These are the values the server's updateMode is compared with. Any mode other than suggest
     * or force takes the final else branch and reports isNewest.
     */
    private static final String sMODE_NONE = "none";
    private static final String sMODE_FORCE = "force";
    private static final String sMODE_SUGGEST = "suggest";
    private Context mContext;

    public VersionHelper(Context context) {
        mContext = context;
    }

    /**
     * At most one of these is called per check. None is called when the user accepts an update
     * from a dialog.
     */
    public interface OnCheckVersionListener {
        public void isNewest();

        public void isCancel();

        public void isNetError();

        public void isDataError();

    }

    /**
     * 检查升级
     * @param listener
     * @param isForceShow  建议更新模式下是否显示更新提示
     */
    public void checkVersion(final OnCheckVersionListener listener, final boolean isForceShow) {
        // Sent as a string and later compared numerically with the server's versionCode. An update
        // is offered only when the current code is strictly lower: 12 against 13 shows a dialog,
        // while 13 against 13 reports isNewest.
        final int currentVersionCode = AppConfigHelper.getVersionCode();
        Map<String, String> data = new HashMap<>();
        data.put("versionCode", currentVersionCode + "");
        data.put("clientType", "ANDROID");
        data.put("clientSubType", "DELIVERY");

        HN_Request.post_json(-1, new HN_Interface.IF_Request() {

            @Override
            public void requestSucceed(int what, String data, Object model) {
                final VersionWrapper wrapper = (VersionWrapper) model;
                // Any code other than 200 shows the server's info text as a toast and reports
                // isDataError.
                if (wrapper.getCode() == 200) {
                    if (wrapper.getData() != null) {
                        String updateMode = wrapper.getData().getUpdateMode();
                        final int versionCode = wrapper.getData().getVersionCode();
                        String versionName = wrapper.getData().getVersion();
                        // The suggest dialog appears only when isForceShow is true. Suggest mode
                        // with isForceShow false falls through to the final else and reports
                        // isNewest.
                        if (updateMode.equals(sMODE_SUGGEST) && isForceShow) {
                            if (currentVersionCode < versionCode) {

                                // Choosing update starts the download without calling the
                                // listener, and choosing 放弃 reports isCancel.
                                DialogHelper.showDialog(mContext, "更新提示", "版本号为：" + versionName + "\n" + wrapper.getData().getContent(),
                                        "立即更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                download(wrapper.getData());
                                            }
                                        }, "放弃", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                listener.isCancel();
                                            }
                                        });
                            } else {
                                listener.isNewest();
                            }
                        } else if (updateMode.equals(sMODE_FORCE)) {
                            if (currentVersionCode < versionCode) {
                                // This dialog is given only the update button, so no decline
                                // callback is wired to the listener here.
                                DialogHelper.showDialog(mContext, "强制更新", "版本号为：" + versionName + "\n" + wrapper.getData().getContent(),
                                        "立即更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            	download(wrapper.getData());
                                            }
                                        });
                            } else {
                                listener.isNewest();
                            }
                        } else {
                            // Mode none, or suggest without showing it: nothing to offer.
                            listener.isNewest();
                        }
                    } else {
                        // A 200 response with no data object is treated as the app already being
                        // newest.
                        listener.isNewest();
                    }
                } else {
                    ToastHelper.showToast(wrapper.getInfo());
                    listener.isDataError();
                }

            }

            @Override
            public void requestFailed(int what, String error) {
                // Every request failure maps to isNetError, and the error text is not passed on.
                listener.isNetError();
            }
        }, mContext, AppConfig.url_update, new JSONObject(data).toString(), VersionWrapper.class, true);
    }

    /**
     * Hands the URI and MIME type to whichever activity handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no activity handles it.
     */
    public void install(Uri uriFile, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFile, type);
        mContext.startActivity(intent);
    }

    /**
     * Downloads from the version's updateUrl into HN_Util.storagePath. Only failure is reported,
     * by toast, while the success and progress callbacks are empty.
     */
    public void download(final Version data) {
        new HN_Download(1, mContext, new HN_Interface.IF_DownLoad() {
            @Override
            public void downloadSucceed(int id) {

            }

            @Override
            public void downloadFailed(int id) {
                ToastHelper.showToast("应用下载失败");
            }

            @Override
            public void downloadStatus(int id, long total, long done, boolean finished) {

            }
        }, data.getUpdateUrl(), HN_Util.storagePath, R.mipmap.ic_launcher, true);
    }
}
