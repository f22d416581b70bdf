/*
 * Converts dp to pixels and rounds to the nearest whole pixel; e.g. 10dp at density 2.75 gives
 * 27.5 + 0.5 = 28.
 */
package com.example.lib_utils.density;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
