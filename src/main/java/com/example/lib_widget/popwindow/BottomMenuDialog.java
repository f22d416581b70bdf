/*
 * DialogFragment whose builder appends names and listeners to two index-matched lists on one
 * dialog instance. onCreateDialog turns each pair, in insertion order, into a full-width text row
 * inside a vertical layout at the bottom of the screen. build returns that same instance, so the
 * items added before show are the ones displayed.
 */
package com.example.lib_widget.popwindow;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of text items shown at the bottom of the screen; tapping an item closes the menu and runs
 * its listener (a null listener only closes). Built with BottomMenuBuilder.
 */
public class BottomMenuDialog extends DialogFragment {
    /**
     * Always the same size as mItemListeners, because addItem is the only place either list grows;
     * entry i of each describes row i.
     */
    private final List<String> mItemNames = new ArrayList<>();
    private final List<View.OnClickListener> mItemListeners = new ArrayList<>();

    public void show(FragmentManager manager) {
        // Shows under a fixed tag, which every menu shares.
        show(manager, "BottomMenuDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // 14 dp in pixels, truncated, used as padding on all four sides of each row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < mItemNames.size(); i++) {
            TextView item = new TextView(requireContext());
            item.setText(mItemNames.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(Color.parseColor("#333333"));
            item.setBackgroundColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Copied into a final local so each row's click handler keeps its own listener.
            final View.OnClickListener listener = mItemListeners.get(i);
            item.setOnClickListener(v -> {
                // The menu is dismissed first, then the listener runs with the tapped row as its
                // view.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // From the second row on, a 1 px top margin lets the grey root background show through
            // as a divider line.
            lp.topMargin = i == 0 ? 0 : 1;
            root.addView(item, lp);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Transparent window background, bottom gravity and a full-width, wrap-content size make
        // the rows sit at the bottom of the screen, edge to edge.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static class BottomMenuBuilder {
        /**
         * The builder fills this instance directly, and build hands it out without copying.
         */
        private final BottomMenuDialog mDialog = new BottomMenuDialog();

        public BottomMenuBuilder addItem(String name, View.OnClickListener listener) {
            mDialog.mItemNames.add(name);
            mDialog.mItemListeners.add(listener);
            return this;
        }

        public BottomMenuDialog build() {
            return mDialog;
        }
    }
}
