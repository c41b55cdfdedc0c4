/*
 * Wraps text in an HTML font tag with a color, and turns such HTML into styled text. Callers can
 * join several colored pieces and pass the whole string to getNeedSpanned.
 */
package com.obvabex.hnengine;

import android.text.Html;
import android.text.Spanned;

/**
 * 文本工具
 */
public class HN_Text {

    //用font标签给文字加颜色
    public static String getNeedColorString(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    //HTML转Spanned
    public static Spanned getNeedSpanned(String html) {
        return Html.fromHtml(html);
    }
}
