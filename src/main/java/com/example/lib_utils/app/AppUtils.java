/*
 * Groups static Android helpers for placing a call, checking a password, checking location
 * providers, coloring text and parsing a long.
 */
package com.example.lib_utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * App 常用方法
 */
public class AppUtils {

    /**
     * 拨打电话（需 CALL_PHONE 权限）
     */
    public static void ringCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // An Intent started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 密码只能由字母、数字和英文符号组成（不含空格）
     */
    public static boolean checkPwd(String pwd) {
        // The range \x21-\x7E covers printable ASCII except space, so a null, empty or
        // space-containing password fails.
        return !TextUtils.isEmpty(pwd) && pwd.matches("[\\x21-\\x7E]+");
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOpenGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True if either the GPS or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * content 中所有 colorText 着色
     */
    public static SpannableString getColorSpan(String content, int color, String colorText) {
        SpannableString span = new SpannableString(content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(colorText)) {
            return span;
        }
        int start = content.indexOf(colorText);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap; e.g. "aa" in "aaa" is
            // colored only at 0-2.
            start = content.indexOf(colorText, start + colorText.length());
        }
        return span;
    }

    /**
     * 转 long，无法转换时为 0
     */
    public static long parseLong(String value) {
        try {
            // Null, non-numeric and out-of-range input all throw NumberFormatException and so
            // return 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
