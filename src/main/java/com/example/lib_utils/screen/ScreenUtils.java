package com.example.lib_utils.screen;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
