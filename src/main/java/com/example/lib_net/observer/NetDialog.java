/*
 * Builds a dialog from a caller-supplied view and theme that touches outside the dialog do not
 * close.
 */
package com.example.lib_net.observer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 网络请求等待框
 */
public class NetDialog extends Dialog {

    public NetDialog(Context context, View view, int style) {
        super(context, style);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }
}
