/*
 * Reads resource arrays. An array of resource references becomes an int array of their IDs, and a
 * string array is returned as is.
 */
package com.example.lib_utils.common;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * 资源文件工具类
 */
public class ResUtils {

    /**
     * 获取TypedArray中的资源ID
     *
     * @param context
     * @param id
     * @return
     */
    public static int[] getData(Context context, int id) {
        TypedArray array = context.getResources().obtainTypedArray(id);
        int len = array.length();
        int[] resIds = new int[array.length()];
        for (int i = 0; i < len; i++)
            resIds[i] = array.getResourceId(i, 0);
        // Recycled after the copy, so the array must not be read past this point.
        array.recycle();
        return resIds;
    }

    /**
     * 获取String[]
     */
    public static String[] getString(Context context, int id) {
        return context.getResources().getStringArray(id);
    }
}
