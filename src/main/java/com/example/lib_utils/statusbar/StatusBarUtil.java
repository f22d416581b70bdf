/*
 * Lets content draw under a transparent status bar and covers that strip with a translucent black
 * view added to android.R.id.content. Tags on the overlay and on the offset view make repeated
 * calls reuse the overlay and shift the view only once.
 */
package com.example.lib_utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * Alpha out of 255 for the black overlay, about 44 percent opaque.
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final String TRANSLUCENT_VIEW_TAG = "statusbarutil_translucent_view";
    private static final String OFFSET_TAG = "statusbarutil_offset";

    /**
     * 内容延伸到状态栏下（图片头部），状态栏处盖一层半透明黑；needOffsetView 不为空时下移一个状态栏高度
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so the transparent color set below takes effect, and the
        // layout flags let content extend under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        addTranslucentView(activity, DEFAULT_STATUS_BAR_ALPHA);
        // The tag marks a view already offset, so a second call does not add the status bar height
        // again.
        if (needOffsetView != null && !OFFSET_TAG.equals(needOffsetView.getTag())) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            // Only margin-type layout params can take the extra top margin; other views are still
            // tagged.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
            }
            needOffsetView.setTag(OFFSET_TAG);
        }
    }

    private static void addTranslucentView(Activity activity, int statusBarAlpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Reuses the overlay from an earlier call and shows it again if it was GONE, so no second
        // overlay is stacked.
        View translucentView = contentView.findViewWithTag(TRANSLUCENT_VIEW_TAG);
        if (translucentView == null) {
            translucentView = new View(activity);
            translucentView.setTag(TRANSLUCENT_VIEW_TAG);
            translucentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            contentView.addView(translucentView);
        } else if (translucentView.getVisibility() == View.GONE) {
            translucentView.setVisibility(View.VISIBLE);
        }
        translucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
