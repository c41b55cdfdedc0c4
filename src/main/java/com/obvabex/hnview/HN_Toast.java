/*
 * Shows a short toast through the application-wide context, so callers need no Activity.
 */
package com.obvabex.hnview;

import android.widget.Toast;

/**
 * 短提示,使用全局Context
 */
public class HN_Toast {

    public static void show(String text) {
        Toast.makeText(HN_Application.getHN_ApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
