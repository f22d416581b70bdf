/*
 * Wraps a request with a connectivity check and a blocking wait dialog. onSubscribe keeps the
 * Disposable, aborts with a toast when no network is available, and otherwise shows the dialog if
 * that is enabled. onError, onComplete and cancelRequest each dismiss the dialog, and onError then
 * defers to BaseObserver for the failure message.
 */
package com.example.lib_net.observer;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lib_net.R;
import com.example.lib_utils.log.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * @description 处理显示的Obserable
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private Context mContext;
    private boolean mShowDialog;
    private NetDialog mNetDialog;
    private Disposable d;

    public MyObserver(Context context) {
        // The wait dialog is shown by default.
        this(context, true);
    }

    /**
     * showDialog is unboxed when it is stored, so passing null throws a NullPointerException.
     */
    public MyObserver(Context context, Boolean showDialog) {
        this.mContext = context;
        this.mShowDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that cancelRequest and the later callbacks can reach the subscription.
        this.d = d;
        if (!isConnected(mContext)) {
            LogUtils.e("NetWork", "您的网络好像不太给力，请稍后再试~");
            Toast.makeText(mContext,"您的网络好像不太给力，请稍后再试~", Toast.LENGTH_SHORT).show();
            if(!d.isDisposed()){
                // The dialog has not been shown yet at this point, so there is nothing to hide
                // before returning.
                d.dispose();
            }
            return;
        }
        LogUtils.e("NetWork", "加载中...");
        //网络可用
        if(mShowDialog){
            showWaitingDialogs("加载中...");
        }
    }

    @Override
    public void onError(Throwable e) {
        if(d.isDisposed()){
            d.dispose();
        }
        hideWaitingDialogs();
        LogUtils.e("NetWork", "加载错误："+e.getMessage());
        super.onError(e);
    }

    @Override
    public void onComplete() {
        if(d.isDisposed()){
            d.dispose();
        }
        hideWaitingDialogs();
        LogUtils.e("NetWork", "加载完成");
    }

    public Dialog showWaitingDialogs(String msg) {
        // The dialog is built once and then reused, and msg is applied only when it is first
        // inflated. A later call therefore shows the old text until hideWaitingDialogs clears the
        // dialog.
        if (mNetDialog == null) {
            View v = View.inflate(mContext, R.layout.dialog_waiting, null);
            if (!TextUtils.isEmpty(msg)) {
                TextView tvTip = v.findViewById(R.id.tvTip);
                tvTip.setText(msg);
            }
            mNetDialog = new NetDialog(mContext, v, R.style.NetDialog);
        }
        mNetDialog.show();
        // Made non-cancelable so the back key cannot dismiss it while the request runs.
        mNetDialog.setCancelable(false);
        return mNetDialog;
    }

    public void hideWaitingDialogs() {
        // Nothing is dismissed when the observer was built with showDialog false.
        if (mNetDialog != null && mShowDialog) {
            try {
                mNetDialog.dismiss();
            } catch (Exception e) {
                mNetDialog = null;
            }
            // Cleared in every case, so the next showWaitingDialogs inflates a fresh dialog with
            // its own message.
            mNetDialog = null;
        }
    }

    /**
     * desc: 检查网络连接状态
     *
     * @param context
     * @return
     */
    private boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // disconnected.
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    public void cancelRequest(){
        if(d != null){
            if(!d.isDisposed()){
                // The dialog is hidden here directly rather than left to onComplete or onError.
                // Nothing happens if onSubscribe has not run yet, leaving d null, or if the
                // subscription is already disposed.
                d.dispose();
                hideWaitingDialogs();
            }
        }
    }
}
