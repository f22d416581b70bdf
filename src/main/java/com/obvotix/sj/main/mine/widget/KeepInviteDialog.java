/*
 * Shows a full-screen card image loaded from the string passed to the constructor, and lets the
 * user save that same address into the DCIM/Camera folder of external storage. The string goes
 * into the fragment arguments, onAttach copies it into mData, and onCreateDialog later uses mData
 * for both the image load and the download. This relies on the fragment lifecycle running onAttach
 * before onCreateDialog. Tapping the save text starts the download and closes the dialog only once
 * the download reports completion. Tapping outside the card closes the dialog at once.
 */
package com.obvotix.sj.main.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.lib_net.download.DownloadUtils;
import com.example.lib_utils.log.LogUtils;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.ToastUtils;

public class KeepInviteDialog extends DialogFragment {

    private String mData;
    Context mContext;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. Data
     * reaches a re-created instance only through the arguments that were saved with it.
     */
    public KeepInviteDialog() {
    }

    /**
     * mData is used both as the image source for the card and as the download address, so one
     * string must serve both. It is kept in the arguments, so a re-created dialog has it too.
     */
    public KeepInviteDialog(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Arguments must have been set before attach, as the one-argument constructor does. A
        // missing "data" key leaves mData null.
        mData = getArguments().getString("data");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mContext is read here, so it must already have been set by onAttach.
        Dialog dialog = new Dialog(mContext, R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_invite_friends_show_card_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The window can be null, so the size change is guarded. Setting both dimensions to
        // MATCH_PARENT lets the outer container cover the screen, which makes its tap-to-dismiss
        // listener catch taps anywhere around the card.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        TextView keepAlbumView = dialog.findViewById(R.id.tv_keep_album);
        ImageView cardView = dialog.findViewById(R.id.iv_card);
        ImageLoaderManager.getInstance().displayImageForView(cardView, mData);
        keepAlbumView.setOnClickListener(v -> {
            // The target folder is the external storage root path plus "/DCIM/Camera/". Only the
            // completion callback is handled, so on any other outcome no toast is shown and the
            // dialog stays open.
            DownloadUtils.downloadFile(mData, Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", new DownloadUtils.OnDownloadCallBack() {
                @Override
                public void downloadComplete(String saveFilePath) {
                    ToastUtils.showSuccessToast(mContext, "保存成功，请前往相册查看");
                    // Dismissal waits for the download to finish, so a tap followed by a failed
                    // download leaves the dialog visible.
                    dialog.dismiss();
                }
            });
        });
        dialog.findViewById(R.id.ll_card).setOnClickListener(v -> dialog.dismiss());
        // Giving the card its own click listener makes it consume taps itself, so a tap on the
        // image does not reach the container's dismiss listener.
        cardView.setOnClickListener(v -> LogUtils.e("嘿嘿嘿"));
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
