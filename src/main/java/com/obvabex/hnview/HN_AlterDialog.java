/*
 * Builds and shows a two-button AlertDialog inside the constructor, so creating an instance is the
 * whole use. Either button reports through IF_AlterDialog with the id given here, letting one
 * listener handle several dialogs.
 */
package com.obvabex.hnview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvabex.hnnet.HN_Interface;

/**
 * 两个按钮的提示框,创建即显示,按钮结果按 id 回调
 */
public class HN_AlterDialog {

    public HN_AlterDialog(final int id, Context context, final HN_Interface.IF_AlterDialog callback,
                          String title, String message, String positive, String negative, int iconRes) {
        // The dialog is shown immediately, so context must be able to host a dialog window, such
        // as a running activity.
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.posiActionListener(id);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.negaActionListener(id);
                    }
                })
                .show();
    }
}
