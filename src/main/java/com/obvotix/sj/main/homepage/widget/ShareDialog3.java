/*
 * Shows the user's QR code image in a centered, full-width dialog with a close button. The image
 * is requested from the server's QR endpoint, with the token stored in Hawk as a query parameter,
 * and loaded by ImageLoaderManager. The dialog keeps no state of its own.
 */
package com.obvotix.sj.main.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.orhanobut.hawk.Hawk;

public class ShareDialog3 extends DialogFragment implements View.OnClickListener {

    public ShareDialog3() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_share_dialog_layout3);
        // Outside taps are ignored, so the close icon or Back are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        ImageView iv = dialog.findViewById(R.id.iv);
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        // The URL joins the base_url string resource, the endpoint path and the stored token.
        // base_url must therefore end with a slash for the path to join correctly.
        ImageLoaderManager.getInstance().displayImageForView(iv, getString(R.string.base_url) + "api/common/qr/code?token=" + Hawk.get("token"));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
