/*
 * Static builders for alert dialogs, full-width popup windows and spinner progress dialogs, plus a
 * check for external storage and a window dimming helper. The short showDialog and
 * showProgressDialog overloads fill in defaults and delegate to the full versions. showDialog
 * displays the dialog before returning it, whereas showProgressDialog only configures it, so the
 * caller has to call show.
 */
package com.ralrovo.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 *
 * 对话框 && Popuwindow 帮助类...
 *
 */
public class DialogHelper {

    /**
     * 显示对话框 添加两个监听器 (选择确定/取消 && 选择取消)
     */

    public static AlertDialog showDialog(Context context, String title, String msg,
                                         String sureTitle, DialogInterface.OnClickListener sureListener,
                                         String cancelTitle, DialogInterface.OnClickListener calcelListener) {
        // Cancelable, with no icon (-1 fails the resId > 0 test) and with both buttons.
        return showDialog(context, -1, title, msg, true, sureTitle, sureListener, cancelTitle, calcelListener);
    }

    /**
     * 显示对话框 添加只有一个监听器 （选择 确定）
     */
    public static AlertDialog showDialog(Context context, String title, String msg,
                                         String sureTitle, DialogInterface.OnClickListener sureListener) {
        // Not cancelable, and the null cancel listener means no negative button is added.
        return showDialog(context, -1, title, msg, false, sureTitle, sureListener, null, null);
    }

    /**
     * 显示对话框
     * @param context
     * @param resId         图片的 ID
     * @param title         标题
     * @param msg           内容
     * @param isCancelable  是否可以取消（点击返回键消失）
     * @param sureTitle     确定按钮的文字
     * @param sureListener  确定按钮的监听器
     * @param cancelTitle   取消按钮的文字
     * @param calcelListener取消按钮的监听器
     */
    public static AlertDialog showDialog(Context context, int resId, String title, String msg,
                                         boolean isCancelable, String sureTitle, DialogInterface.OnClickListener sureListener,
                                         String cancelTitle, DialogInterface.OnClickListener calcelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(isCancelable);
        if (resId > 0)
            builder.setIcon(resId);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(msg);
        // A button appears only when its listener is non-null; a button title passed with a null
        // listener is dropped.
        if (sureListener != null)
            builder.setPositiveButton(sureTitle, sureListener);
        if (calcelListener != null)
            builder.setNegativeButton(cancelTitle, calcelListener);
        AlertDialog alertDialog = builder.show();           // 显示弹框
        return alertDialog;
    }

     // 默认 PopupWindow
    public static PopupWindow getDefaultPopupWindow(Context context, View contentView) {
        return getDefaultPopupWindow(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

     // 默认 PopupWindow
    public static PopupWindow getDefaultPopupWindow(Context context, View contentView, int height) {
        // Width always matches the parent; the final true makes the window focusable so its views
        // can take input.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable built from a null bitmap gives the window a transparent
        // background, which older platforms need before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        // Resizes the popup when the soft keyboard opens, so focused fields stay visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    // 是否存在 SD卡
    public static boolean hasSdcard() {
        // Only the fully mounted state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    // set a alpha for window, value form 0 to 1
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the whole window, from 0 transparent to 1 opaque. E.g. 0.5f dims it
        // while a popup shows, and it stays that way until set back to 1f.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    // 默认 等待提示器 （禁止弹框点击外部消失，不可取消，没有title, message 为空时显示（加载中...））
    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, false, null, message);
    }

    /**
     * 弹出等待提示器
     * @param context
     * @param isCancelable      是否可以取消（包括点击外部消失）
     * @param title             标题
     * @param message           内容
     * @return
     */
    public static ProgressDialog showProgressDialog(Context context, boolean isCancelable, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(isCancelable);
        // The same flag controls both back-key cancel and outside-touch dismissal.
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        if (!TextUtils.isEmpty(title))
            progressDialog.setTitle(title);
        if (TextUtils.isEmpty(message))
            progressDialog.setMessage("加载中...");
        else
            progressDialog.setMessage(message);
        return progressDialog;
    }

}
