/*
 * Shows a full-screen popup with camera, gallery and cancel choices, whose inner panel slides up
 * over 150dp when it is built. The constructor stores the listener and type, then initView
 * inflates the layout, routes every clickable view to onClick, and initWindow sizes the window.
 * Tapping the backdrop or cancel only dismisses the popup. Camera and gallery pass 1 or 2 and the
 * stored type to takePhoto, then dismiss. Both buttons share one 1-second throttle through
 * clickTime.
 */
package com.obvotix.sj.main.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lib_utils.toast.ToastUtils;
import com.obvotix.sj.R;
import com.obvotix.sj.main.listener.TakePhotoListener;
import com.obvotix.sj.main.utils.AnimationUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SelectorPhotoPopuWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private TakePhotoListener takePhotoListener;

    /**
     * 上一次点击的时间
     */
    private long clickTime;

    /**
     * 原样传给 takePhoto 的第二个参数
     */
    private int photoType;

    public SelectorPhotoPopuWindow(Context context, TakePhotoListener takePhotoListener,int type) {
        this.context = context;
        this.takePhotoListener = takePhotoListener;
        this.photoType =type;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.selector_photo_popuwindow_item, null);
        RelativeLayout mRelParent = view.findViewById(R.id.mRelParent);
        LinearLayout mLinParent = view.findViewById(R.id.mLinParent);
        TextView mTvTakeCamera = view.findViewById(R.id.mTvTakeCamera);
        TextView mTvTakePhoto = view.findViewById(R.id.mTvTakePhoto);
        TextView mTvCancel = view.findViewById(R.id.mTvCancel);
        mTvTakeCamera.setOnClickListener(this);
        mTvTakePhoto.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mRelParent.setOnClickListener(this);
        // mLinParent has no case in onClick, so a tap on the panel is consumed there and does not
        // reach mRelParent's dismiss.
        mLinParent.setOnClickListener(this);
        setContentView(view);

        // 150dp converted to pixels is the distance the panel slides in from.
        int height = DensityUtil.dp2px(150);
        new AnimationUtils().getTranslationYAnimationIn(mLinParent,height).start();
        initWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mRelParent:
                dismiss();
                break;
            case R.id.mTvTakeCamera:
                long currentTimeMillis = System.currentTimeMillis();

                // clickTime starts at 0, so the first tap passes. A tap at 1000 ms followed by one
                // at 1600 ms gives 600 < 1000, so the second is rejected.
                if(currentTimeMillis - clickTime <1000){
                    ToastUtils.showCenterToast(context, R.mipmap.error_toast_icon,"点击过快，请1秒钟重试",2);
                    // Rejected taps also reset the timer, so repeated fast tapping keeps extending
                    // the wait.
                    clickTime = currentTimeMillis;
                    return;
                }
                clickTime = currentTimeMillis;

                takePhotoListener.takePhoto(1,photoType);
                dismiss();
                break;
            case R.id.mTvTakePhoto:
                long currentTimeMillis2 = System.currentTimeMillis();

                // Because clickTime is shared, a gallery tap within 1 s of a camera tap is also
                // rejected.
                if(currentTimeMillis2 - clickTime <1000){
                    ToastUtils.showCenterToast(context, R.mipmap.error_toast_icon,"点击过快，请1秒钟重试",2);
                    clickTime = currentTimeMillis2;
                    return;
                }
                clickTime = currentTimeMillis2;

                takePhotoListener.takePhoto(2,photoType);
                dismiss();
                break;
            case R.id.mTvCancel:
                dismiss();

                break;
        }
    }

    private void initWindow() {
        // Filling the screen lets mRelParent cover everything outside the panel, so tapping
        // outside dismisses the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }
}
