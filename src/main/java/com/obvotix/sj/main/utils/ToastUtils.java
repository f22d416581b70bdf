/*
 * Thin wrappers around the library showCenterToast that choose an error or success icon; onFailure
 * and showErrorToast behave identically, and every call passes the same final argument 2.
 */
package com.obvotix.sj.main.utils;

import android.content.Context;

import com.obvotix.sj.R;

/**
 @desc toast工具类
 */
public class ToastUtils {


    /**
     * 请求失败时弹窗
     */
    public static void onFailure(Context context, String msg) {
        com.example.lib_utils.toast.ToastUtils.showCenterToast(context, R.mipmap.error_toast_icon, msg, 2);
    }

    public static void showErrorToast(Context context, String msg) {
        com.example.lib_utils.toast.ToastUtils.showCenterToast(context, R.mipmap.error_toast_icon, msg, 2);
    }

    public static void showSuccessToast(Context context, String msg) {
        com.example.lib_utils.toast.ToastUtils.showCenterToast(context, R.mipmap.success_toast_icon, msg, 2);
    }
}
