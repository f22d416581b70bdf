/*
 * Builds a centred, title-less confirmation dialog from a layout and wires its two buttons. The
 * cancel view only dismisses; the call view dismisses first and then passes the clicked view to
 * the listener given at construction, if there is one. The no-argument constructor leaves the
 * listener null, so a dialog re-created by the fragment system that way dismisses on both buttons
 * without forwarding anything.
 */
package com.obvotix.sj.main.homepage.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.lib_utils.screen.ScreenUtils;
import com.obvotix.sj.R;

/**
 * 呼叫确认弹窗: asks before a call is placed; "拨打" dismisses and hands the click to the listener,
 * "取消" only dismisses.
 */
public class CraftsmanRingDialog extends DialogFragment {

    /**
     * Null when built through the no-argument constructor, so it is checked before each use.
     */
    private View.OnClickListener mListener;

    public CraftsmanRingDialog() {
        super();
    }

    public CraftsmanRingDialog(View.OnClickListener listener) {
        super();
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_craftsman_ring_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Four fifths of the screen width.
            layoutParams.width = ScreenUtils.screenWidth * 4 / 5;
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.tv_ring_call).setOnClickListener(v -> {
            // dismiss runs before the listener, so the dialog is already closing whatever the
            // listener does next.
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        return dialog;
    }
}
