/*
 * Shows an in-app update prompt whose card is sized from the screen width, with an update note and
 * a download address taken from fragment arguments. onAttach copies the arguments into fields,
 * onCreateDialog builds the full-screen window, fills the text and sizes the card, and onClick
 * either just dismisses or dismisses and starts DownloadService with the address.
 */
package com.obvotix.sj.main.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.lib_utils.screen.ScreenUtils;
import com.example.lib_utils.update.DownloadService;
import com.obvotix.sj.R;

import java.math.BigDecimal;

/**
 * Update prompt built around a MATCH_PARENT window whose inner card is scaled to screen width;
 * constructor args are kept in the arguments, so a re-created prompt has them too.
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private String mDescribe;
    private String mDownloadAddress;

    public UpdateDialog() {
    }

    /**
     * Stores both values in the arguments Bundle under "content" and "downloadAddress", the keys
     * onAttach reads back.
     */
    public UpdateDialog(String content,String downloadAddress) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("downloadAddress", downloadAddress);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Reads the arguments on attach, so they must have been set through the two-argument
        // constructor before the fragment is shown.
        mDescribe = getArguments().getString("content");
        mDownloadAddress = getArguments().getString("downloadAddress");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_update_dialog_layout);
        // Touches outside the card do not close the prompt; only the close, refuse and update
        // buttons dismiss it here.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // A MATCH_PARENT window lets the centred inner card, not the window, set the visible
            // size.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        TextView tvUpdateContent = dialog.findViewById(R.id.tv_update_content);
        // An empty or null note falls back to a built-in two-item default text.
        tvUpdateContent.setText(TextUtils.isEmpty(mDescribe) ? "1.数十项性能优化。\n2.修复已知bug。" : mDescribe);
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.tv_refuse_update).setOnClickListener(this);
        dialog.findViewById(R.id.tv_update_right_now).setOnClickListener(this);

        // Scale the dialog from its 304x434 design size on a 375-wide screen
        LinearLayout llDialog = dialog.findViewById(R.id.ll_dialog);
        ImageView ivTitle = dialog.findViewById(R.id.iv_title);
        // The 304/375 ratio is cut to 4 decimals (0.8106) before scaling, e.g. a 1080 px screen
        // gives 0.8106 × 1080 = 875.448, so 875 px.
        int dialogWidth = BigDecimal.valueOf(304).divide(BigDecimal.valueOf(375), 4, BigDecimal.ROUND_DOWN)
                .multiply(BigDecimal.valueOf(ScreenUtils.screenWidth)).intValue();
        llDialog.getLayoutParams().width = dialogWidth;
        // Height keeps the 434:304 aspect ratio; with width 875 it is 434 × 875 / 304 = 1249.17,
        // truncated to 1249 px.
        llDialog.getLayoutParams().height = BigDecimal.valueOf(434).multiply(BigDecimal.valueOf(dialogWidth))
                .divide(BigDecimal.valueOf(304), 4, BigDecimal.ROUND_DOWN).intValue();
        // Title image height uses the same ratio with 193.7; with width 875 it is 193.7 × 875 /
        // 304 ≈ 557.5, truncated to 557 px.
        ivTitle.getLayoutParams().height = BigDecimal.valueOf(193.7).multiply(BigDecimal.valueOf(dialogWidth))
                .divide(BigDecimal.valueOf(304), 4, BigDecimal.ROUND_DOWN).intValue();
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
    public void onClick(View view) {
        int id = view.getId();
        // Close and refuse both only dismiss; no download is started.
        if (id == R.id.iv_close || id == R.id.tv_refuse_update) {
            dismiss();
        } else if (id == R.id.tv_update_right_now) {
            // Dismisses first, then starts the download using the context saved in onAttach.
            dismiss();
            goToDownload(mContext,mDownloadAddress);
        }
    }


    private static void goToDownload(Context context, String downUrl) {
        // The Intent is aimed at the application context's package, and the address is passed as
        // the "url" extra.
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra("url", downUrl);
        context.startService(intent);
    }
}
