/*
 * Scroller whose two startScroll forms both ignore any requested duration and pass mDuration
 * instead, so every scroll it runs takes the same time.
 */
package com.example.lib_widget.viewpager.adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller put into ViewPager's mScroller so that every page change takes mDuration ms.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Defaults to 1500 ms; setmDuration changes it for scrolls started afterwards.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
