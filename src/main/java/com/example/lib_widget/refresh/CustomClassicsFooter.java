/*
 * SmartRefresh ClassicsFooter subclass that only restyles the inherited title text view after the
 * parent constructor has built it.
 */
package com.example.lib_widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer: SmartRefresh's classic footer with a smaller grey title; callers set
 * the arrow icon with setArrowResource.
 */
public class CustomClassicsFooter extends ClassicsFooter {

    public CustomClassicsFooter(Context context) {
        this(context, null);
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mTitleText is created by the ClassicsFooter constructor, so this must come after super.
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleText.setTextColor(Color.parseColor("#999999"));
    }
}
