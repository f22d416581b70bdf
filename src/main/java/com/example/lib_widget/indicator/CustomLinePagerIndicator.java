/*
 * MagicIndicator line indicator whose constructor fixes a single colour through setColors, so
 * every tab position draws the line in that colour.
 */
package com.example.lib_widget.indicator;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab indicator line of the app, in the orange of the selected tab titles.
 */
public class CustomLinePagerIndicator extends LinePagerIndicator {

    public CustomLinePagerIndicator(Context context) {
        super(context);
        setColors(Color.parseColor("#FF662A"));
    }
}
