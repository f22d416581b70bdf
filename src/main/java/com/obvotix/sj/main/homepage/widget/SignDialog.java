/*
 * Shows a check-in reward: an image for the streak day, the bean amount in two texts, and a gold
 * background that spins. onCreateDialog reads the day count and amount from the arguments, builds
 * the views and starts the rotation. onDestroy ends the rotation.
 */
package com.obvotix.sj.main.homepage.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvotix.sj.R;

/**
 * Daily check-in reward dialog. The constructor's values are kept in the arguments, so a system
 * re-creation, which uses the no-argument path, shows them again.
 */
public class SignDialog extends DialogFragment {
    private int mSignDays;
    private double mBean;
    private ObjectAnimator animtorRotation;

    public SignDialog() {
    }

    /**
     * Both values go only into the arguments Bundle, and the fields are filled from it in
     * onCreateDialog.
     */
    public SignDialog(int signDays, double bean) {
        Bundle args = new Bundle();
        args.putInt("signDays", signDays);
        args.putDouble("bean", bean);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is null when the no-argument constructor is used without setArguments.
        // The dialog must therefore be built through the two-argument constructor or given the two
        // keys.
        mSignDays = getArguments().getInt("signDays");
        mBean = getArguments().getDouble("bean");
        Dialog dialog = new Dialog(getActivity(), R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_sign_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ImageView iv_sign_days = dialog.findViewById(R.id.iv_sign_days);
        ImageView iv_gold_bg = dialog.findViewById(R.id.iv_gold_bg);
        TextView tv_tips_beans = dialog.findViewById(R.id.tv_tips_beans);
        TextView tv_beans = dialog.findViewById(R.id.tv_beans);

        // A double concatenates in Java form, so a bean amount of 5 shows as "x5.0" and
        // "恭喜获得5.0个匠豆".
        tv_beans.setText("x" + mBean);
        tv_tips_beans.setText("恭喜获得" + mBean + "个匠豆");
        iv_sign_days.setImageResource(getSignDays());

        // The rotation runs 0 to 720 degrees over 15 s, which is 48 degrees per second. Because
        // 720 is a whole number of turns and the interpolator is linear, each restart lines up
        // with the previous end. 10000 repeats at 15 s each run for about 150000 s.
        animtorRotation = ObjectAnimator.ofFloat(iv_gold_bg, "rotation", 0f, 360f * 2);
        animtorRotation.setInterpolator(new LinearInterpolator());
        animtorRotation.setRepeatCount(10000);
        animtorRotation.setDuration(1000 * 15L);
        animtorRotation.start();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() stops the repeating animator and jumps it to its final value, so it no longer
        // drives a view that is being torn down.
        animtorRotation.end();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Days 2 to 7 each map to their own image. Day 1 and every other value, such as 0, 8 or a
     * negative number, show the day-1 image.
     */
    private int getSignDays() {
        switch (mSignDays) {
            case 2:
                return R.mipmap.module_sign_dialog_day2;
            case 3:
                return R.mipmap.module_sign_dialog_day3;
            case 4:
                return R.mipmap.module_sign_dialog_day4;
            case 5:
                return R.mipmap.module_sign_dialog_day5;
            case 6:
                return R.mipmap.module_sign_dialog_day6;
            case 7:
                return R.mipmap.module_sign_dialog_day7;
            case 1:
            default:
                return R.mipmap.module_sign_dialog_day1;
        }
    }

}
