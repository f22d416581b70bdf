/*
 * Turns a horizontal ViewPager into a vertical one by swapping each touch point's X and Y, scaled
 * to the view's size, before ViewPager handles it. A DefaultTransformer is installed as the page
 * transformer.
 */
package com.example.lib_widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.example.lib_widget.viewpager.transforms.DefaultTransformer;

public class VerticalViewPager  extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context,null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the normal child drawing order.
        setPageTransformer(false, new DefaultTransformer());
    }

    // 按控件宽高比例交换触摸点的X、Y坐标，使垂直滑动被当作水平滑动处理
    private MotionEvent swapTouchEvent(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // On a 1080x1920 view, a touch at (100, 1920) becomes (1080, 177.8).
        float swappedX = ev.getY() / height * width;
        float swappedY = ev.getX() / width * height;
        ev.setLocation(swappedX, swappedY);
        return ev;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // The swap changes the event in place, and swapping twice restores the original
        // coordinates for later handlers.
        swapTouchEvent(ev);
        return intercept;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapTouchEvent(ev ));
    }

}
