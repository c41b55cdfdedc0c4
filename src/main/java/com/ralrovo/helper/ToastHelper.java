/*
 * Shows short toasts through one shared Toast instance, so a new message replaces the one already
 * on screen. init must supply the context before the first showToast call.
 */
package com.ralrovo.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Toast  sToast;
    private static Context mContext;
    public static void init(Context context){
        mContext=context;
    }
    public static void showToast(String content){
        if(sToast == null){
            sToast = Toast.makeText(mContext,content,Toast.LENGTH_SHORT);
        } else {
            sToast.setText(content);
        }
        sToast.show();
    }
}
