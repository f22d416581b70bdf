/*
 * Keeps one static timestamp shared by every caller and treats any click within 1000 ms of the
 * last accepted click as too fast.
 */
package com.example.lib_utils.app;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class FastClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次有效点击不足 1 秒时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A stored time of 0 means no click was accepted yet; rejected clicks do not move the
        // timestamp, so the window always runs from the last accepted click.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
