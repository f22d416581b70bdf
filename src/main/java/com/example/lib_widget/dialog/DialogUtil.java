/*
 * Builds and immediately shows modal dialogs on a CommonDialog with the no_title_dialog style;
 * each builder inflates a layout, fills its text views and wires click handlers. Every builder
 * returns null without creating anything when the context is null, and otherwise returns the
 * dialog already showing, so the caller can dismiss it later. Where a button has a caller
 * listener, the handler calls that listener before dismissing, so the listener runs while the
 * dialog is still on screen. Three builders convert CRLF line breaks to <br> before HTML parsing,
 * because Html.fromHtml treats raw line breaks as plain whitespace.
 */
package com.example.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lib_widget.R;

/**
 * Holds only static factory methods and no fields, so each call builds an independent dialog.
 */
public class DialogUtil {

    /**
     * Shows a two-button dialog. OK runs the optional listener and then dismisses; cancel only
     * dismisses. Cancel keeps the label from the layout, because no cancel text is set here.
     */
    public static Dialog showDialog(String title, String message, String ok, final View.OnClickListener listener, Context context, boolean needCancel) {
        if (context == null) {
            return null;
        }
        // The message must be non-null. The "\r\n" pattern has no regex metacharacters, so it
        // matches a literal CRLF: "Line1\r\nLine2" becomes "Line1<br>Line2" and renders on two
        // lines. A lone "\n" is not converted and collapses into a space.
        String text = ((String) message).replaceAll("\r\n", "<br>");
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);

        // The content view must be set before any findViewById call, because the dialog's lookups
        // search that content; with the steps reversed the lookups would return null.
        hintDialog.setContentView(View.inflate(context, R.layout.common_dialog_layout, null));

        ((TextView) hintDialog.findViewById(R.id.title)).setText(title);
        ((TextView) hintDialog.findViewById(R.id.text)).setText(Html.fromHtml(text));
        TextView tvOk = hintDialog.findViewById(R.id.ok);
        tvOk.setText(ok);
        TextView tvCancel = hintDialog.findViewById(R.id.cancel);
        // A null listener is allowed; the button then only closes the dialog.
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);

                }
                hintDialog.dismiss();
            }
        });
        // GONE hides the cancel button and removes its space from the layout; the handler attached
        // below still exists but cannot be clicked while the button is hidden.
        if (!needCancel)
            tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * Same flow as the first showDialog, but with the single-button layout, and only the OK button
     * gets a handler.
     */
    public static Dialog showSingleDialog(String title, String message, String ok, final View.OnClickListener listener, Context context) {
        if (context == null) {
            return null;
        }
        String text = ((String) message).replaceAll("\r\n", "<br>");
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);

        hintDialog.setContentView(View.inflate(context, R.layout.common_single_dialog_layout, null));

        ((TextView) hintDialog.findViewById(R.id.title)).setText(title);
        ((TextView) hintDialog.findViewById(R.id.text)).setText(Html.fromHtml(text));
        TextView tvOk = hintDialog.findViewById(R.id.ok);
        tvOk.setText(ok);
        TextView tvCancel = hintDialog.findViewById(R.id.cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);

                }
                hintDialog.dismiss();
            }
        });

        hintDialog.show();
        return hintDialog;
    }

    /**
     * Full variant: the caller sets both button labels and gives each button its own optional
     * listener. The close icon dismisses without calling either listener.
     */
    public static Dialog showDialog(Context context, String title, String content, String ok, String cancel, final View.OnClickListener listenerOk,
                                    final View.OnClickListener listenerCancel, boolean showClose) {
        if (context == null) {
            return null;
        }
        String text = ((String) content).replaceAll("\r\n", "<br>");
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View contentView = View.inflate(context, R.layout.common_dialog_layout, null);
        hintDialog.setContentView(contentView);


        ((TextView) hintDialog.findViewById(R.id.title)).setText(title);
        ((TextView) hintDialog.findViewById(R.id.text)).setText(Html.fromHtml(text));
        TextView tvOk = hintDialog.findViewById(R.id.ok);
        tvOk.setText(ok);
        TextView tvCancel = hintDialog.findViewById(R.id.cancel);
        tvCancel.setText(cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOk != null) {
                    listenerOk.onClick(v);

                }
                hintDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerCancel != null) {
                    listenerCancel.onClick(v);

                }
                hintDialog.dismiss();
            }
        });
        // This looks up the icon in contentView rather than the dialog, which finds the same view
        // because contentView is the dialog's content.
        ImageView imClose = contentView.findViewById(R.id.iv_close);
        // showClose false uses GONE, so the dialog can then be left only through the two buttons
        // (or any cancel behaviour CommonDialog itself provides).
        imClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * All texts come from the ring-call layout. Each button forwards to its optional listener and
     * then dismisses.
     */
    public static Dialog showRingDialog(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (context == null) {
            return null;
        }
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View contentView = View.inflate(context, R.layout.module_ringcall_dialog_layout, null);
        hintDialog.setContentView(contentView);


        TextView tvOk = hintDialog.findViewById(R.id.ok);
        TextView tvCancel = hintDialog.findViewById(R.id.cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);

                }
                hintDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);

                }
                hintDialog.dismiss();
            }
        });
        // Forces the close icon visible whatever its layout default is. The second lookup below
        // finds the same view.
        contentView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * Shows a fixed HTML prompt with two colour-highlighted fragments; the buttons keep their
     * layout labels. Note the parameter order: cancelListener comes before okListener.
     */
    public static Dialog showReleaseTips(Context context, final View.OnClickListener cancelListener, final View.OnClickListener okListener) {
        if (context == null) {
            return null;
        }
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View view = View.inflate(context, R.layout.module_release_invite_tips_layout, null);
        hintDialog.setContentView(view);
        ((TextView) hintDialog.findViewById(R.id.text)).setText(Html.fromHtml("每天只能免费发布<font color='#FA7228'>2条</font>招工信息！是否消耗<font color='#FA7228'>10匠豆</font>继续发布？"));
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are called without a null check, so both must be non-null. With
                // null, the click throws before dismiss runs.
                okListener.onClick(v);
                hintDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * Shows a fixed tips layout wired to a single listener, which is called without a null check
     * and so must be non-null.
     */
    public static Dialog showReleaseFinishTips(Context context, final View.OnClickListener okListener) {
        if (context == null) {
            return null;
        }
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View view = View.inflate(context, R.layout.module_release_invite_finish_tips_layout, null);
        hintDialog.setContentView(view);
        // The view with id ok only closes the dialog; okListener is attached to the view with id
        // cancel below.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick(v);
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * Informational dialog: its only handler, on tv_i_know, dismisses it. No caller callback
     * exists.
     */
    public static Dialog showRefreshCardDialog(Context context) {
        if (context == null) {
            return null;
        }
        // This variable is not declared final, but the anonymous handler can still capture it
        // because it is never reassigned (effectively final).
        Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View view = View.inflate(context, R.layout.refresh_card_dialog_layout, null);
        hintDialog.setContentView(view);

        TextView sure = view.findViewById(R.id.tv_i_know);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        return hintDialog;
    }

    /**
     * Single-button dialog whose content is parsed as HTML exactly as given. CRLF is not converted
     * here, so callers need <br> for line breaks. The close icon is optional through showClose.
     */
    public static Dialog showOnlyContentDialog(Context context, String content, String ok, final View.OnClickListener listenerOk, boolean showClose) {
        if (context == null) {
            return null;
        }
        final Dialog hintDialog = new CommonDialog(context, R.style.no_title_dialog);
        View view = View.inflate(context, R.layout.module_only_content_dialog_layout, null);
        hintDialog.setContentView(view);

        TextView tvContent = hintDialog.findViewById(R.id.tv_content);
        // The content must be non-null. "a<br>b" shows two lines, while "a\r\nb" shows "a b".
        tvContent.setText(Html.fromHtml(content));
        TextView tvOk = hintDialog.findViewById(R.id.tv_button);
        ImageView ivClose = hintDialog.findViewById(R.id.iv_close);
        tvOk.setText(ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOk != null) {
                    listenerOk.onClick(v);

                }
                hintDialog.dismiss();
            }
        });

        // Hidden with GONE when showClose is false; the handler stays attached and only dismisses,
        // without calling listenerOk.
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });

        hintDialog.show();
        return hintDialog;
    }
}
