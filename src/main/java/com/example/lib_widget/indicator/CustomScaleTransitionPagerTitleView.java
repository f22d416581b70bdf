/*
 * MagicIndicator title view that only lowers the minimum scale, so titles of unselected pages are
 * drawn at 0.9 of full size.
 */
package com.example.lib_widget.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

/**
 * A tab title that changes colour and shrinks slightly when its page leaves.
 */
public class CustomScaleTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public CustomScaleTransitionPagerTitleView(Context context) {
        super(context);
        setMinScale(0.9f);
    }
}
