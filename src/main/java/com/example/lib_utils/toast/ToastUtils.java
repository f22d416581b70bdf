/*
 * Shows a toast centered on screen with its own view, a rounded dark panel holding an icon above
 * the text, in place of the default look.
 */
package com.example.lib_utils.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtils {

    /**
     * 屏幕居中、带图标的 Toast
     *
     * @param iconRes  图标
     * @param msg      文字
     * @param duration Toast 时长
     */
    public static void showCenterToast(Context context, int iconRes, String msg, int duration) {
        // makeText supplies the toast and its duration; its default view is replaced below by
        // setView.
        Toast toast = Toast.makeText(context, msg, duration);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        // 0xCC alpha is about 80 percent opaque black.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // Icon fixed at 32 by 32 dp whatever the size of the drawable.
        layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates the text from the icon above it.
        textParams.topMargin = dp(context, 8);
        layout.addView(text, textParams);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static int dp(Context context, float dp) {
        // The cast truncates, unlike DensityUtil.dip2px, which rounds; e.g. 16dp at density 2.75
        // gives 44, while 8.5px would become 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
