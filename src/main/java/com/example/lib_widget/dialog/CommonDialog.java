/*
 * Thin Dialog subclass whose constructor only forwards the context and theme resource, so all
 * window styling comes from that theme.
 */
package com.example.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog every DialogUtil factory builds: a plain Dialog with the given theme (no_title_dialog).
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
