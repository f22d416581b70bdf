/*
 * Shows a full-screen, title-less dialog with a close icon and two action areas. Each action first
 * notifies the optional SendListener and then dismisses the dialog; the close icon only dismisses.
 * Touches outside the content do not close it.
 */
package com.obvotix.sj.main.send.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvotix.sj.R;
import com.obvotix.sj.main.send.listener.SendListener;

public class SendDialog extends DialogFragment {

    private SendListener sendListener;

    /**
     * The framework uses this no-arg constructor when it recreates the fragment. An instance made
     * this way has no listener, which is why both click handlers check for null.
     */
    public SendDialog() {
        super();
    }

    public SendDialog(SendListener sendListener) {
        super();
        this.sendListener = sendListener;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built from the hosting activity with the no_title_dialog style rather than
        // using DialogFragment's default dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.no_title_dialog);
        // Window features must be requested before setContentView, or Android rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popuwindow_send);
        // This blocks only touches outside the content; the back key and the close icon still
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        //设置window
        if (window != null) {
            // MATCH_PARENT in both directions makes the window cover the screen, so the layout
            // itself handles centring and any dimmed backdrop.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        RelativeLayout rl_parent = dialog.findViewById(R.id.rl_parent);
        LinearLayout ll_left = dialog.findViewById(R.id.ll_left);
        LinearLayout ll_right = dialog.findViewById(R.id.ll_right);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(v -> {
            dismiss();
        });

        // The listener runs first and the dialog is dismissed either way, so a missing listener
        // still leaves the button able to close the dialog.
        ll_left.setOnClickListener(v -> {
            if (sendListener != null) {
                sendListener.sendLeftBtnClick();
            }
            dismiss();
        });

        ll_right.setOnClickListener(v -> {
            if (sendListener != null) {
                sendListener.sendRightBtnClick();
            }
            dismiss();
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
