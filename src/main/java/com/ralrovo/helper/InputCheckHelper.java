/*
 * Validates user-entered phone numbers, verification codes and passwords, and shows a short toast
 * through ToastHelper whenever an input is rejected. The isRight* methods return true only when
 * the input passes. isEmpty works the other way round and returns true on empty input.
 */
package com.ralrovo.helper;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户输入校验
 */
public class InputCheckHelper {
    /**
     * 手机号格式校验
     */
    public static boolean isMobile(String str) {
        // Accepts exactly eleven digits that start with 1. For example, "13800000000" passes,
        // while a ten-digit or twelve-digit string fails. Null or empty input returns false before
        // any pattern is compiled.
        boolean b;
        if (TextUtils.isEmpty(str))
            b = false;
        else {
            Pattern p = Pattern.compile("^1\\d{10}");
            Matcher m = p.matcher(str);
            b = m.matches();
        }
        return b;
    }

    /**
     * 手机号判断
     */
    public static boolean isRightPhoneInput(String phone) {
        if (TextUtils.isEmpty(phone)) {
            // toastEmpty always returns false, so this line both shows the message and rejects the
            // input.
            return toastEmpty("手机号");
        } else if (!isMobile(phone)) {
            ToastHelper.showToast("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 验证码判断
     */
    public static boolean isRightVerifyCodeInput(String code) {
        if (TextUtils.isEmpty(code)) {
            return toastEmpty("校验码");
        }
        return true;
    }

    /**
     * 为空校验，友好提示信息
     */
    public static boolean toastEmpty(String s) {
        ToastHelper.showToast(s + "不能为空");
        return false;
    }

    /**
     * Returns true when the input is empty, which is the opposite sense of the isRight* checks.
     */
    public static boolean isEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            ToastHelper.showToast("输入不能为空");
            return true;
        }
        return false;
    }

    /**
     * 密码判断
     */
    public static boolean isRightPasswordInput(String psd) {
        // Emptiness is checked first, so the length rule only sees non-empty input. The bounds are
        // inclusive: 6 and 20 characters pass, and 5 or 21 fail.
        if (TextUtils.isEmpty(psd)) {
            return toastEmpty("密码");
        } else if (psd.length() < 6 || psd.length() > 20) {
            ToastHelper.showToast("密码长度6-20位");
            return false;
        }
        return true;
    }

    /**
     * 再次密码判断
     */
    public static boolean isRightPasswordAgainInput(String psd, String psdAgain) {
        // psd must be non-null or equals throws. A null psdAgain just makes the comparison false.
        if (!psd.equals(psdAgain)) {
            ToastHelper.showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

}
