/*
 * Dialog built in code, with a title bar and three NumberPicker wheels that start hidden.
 * setPicker stores up to three nested lists and fills the wheels. With linkage, value listeners on
 * the first two wheels refill the wheels below from the stored lists, and each refill resets the
 * lower wheels to their first entry. Confirm reads each wheel's position, counting a hidden wheel
 * as 0, passes them to the listener and closes; cancel only closes.
 */
package com.example.lib_widget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bottom dialog with up to three linked option wheels (for example province, city, district) and
 * a title bar with cancel and confirm; confirm reports the three selected positions.
 */
public class OptionsPickerView<T> extends Dialog {
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;
    private final TextView mTvTitle;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean mLinkage;
    /**
     * Defaults to true, and is kept so that wheels refilled later get the same wrap setting.
     */
    private boolean mCyclic = true;
    private OnOptionsSelectListener mOptionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        // Must be called before setContentView; the title shows in mTvTitle instead (see
        // setTitle).
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView tvCancel = barText(context, "取消", padding);
        tvCancel.setOnClickListener(v -> dismiss());
        mTvTitle = barText(context, "", padding);
        mTvTitle.setTextColor(Color.BLACK);
        TextView tvSubmit = barText(context, "确定", padding);
        tvSubmit.setOnClickListener(v -> {
            if (mOptionsSelectListener != null) {
                mOptionsSelectListener.onOptionsSelect(selected(mWheel1), selected(mWheel2), selected(mWheel3));
            }
            dismiss();
        });
        bar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero width lets the title take the space between cancel and confirm, where
        // its gravity centres it.
        bar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheel1 = wheel(context, wheels);
        mWheel2 = wheel(context, wheels);
        mWheel3 = wheel(context, wheels);
        root.addView(wheels);
        setContentView(root);

        // Without linkage these listeners do nothing, so moving one wheel never changes the
        // others.
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mLinkage) {
                fillSecond(newVal);
            }
        });
        mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mLinkage) {
                // Reads the first wheel's current position so the third wheel matches both
                // choices.
                fillThird(selected(mWheel1), newVal);
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Transparent background, bottom gravity and a full-width, wrap-content size place the
            // picker along the bottom edge of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(ArrayList<T> optionsItems) {
        // Single-level picker: wheels two and three are emptied and hidden.
        setPicker(optionsItems, null, null, false);
    }

    /**
     * With linkage the second wheel shows options2Items.get(first) and the third
     * options3Items.get(first).get(second); a wheel without items is hidden and reports 0.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mLinkage = linkage;
        fill(mWheel1, options1Items);
        // Without linkage, wheels two and three are emptied and hidden whatever lists are passed.
        // Example with linkage: fillSecond(0) shows options2Items.get(0) at position 0, then
        // options3Items.get(0).get(0).
        if (linkage) {
            fillSecond(0);
        } else {
            fill(mWheel2, null);
            fill(mWheel3, null);
        }
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // Applies to all three wheels now; fill reapplies mCyclic whenever a wheel gets new
        // values.
        mWheel1.setWrapSelectorWheel(cyclic);
        mWheel2.setWrapSelectorWheel(cyclic);
        mWheel3.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        mOptionsSelectListener = optionsSelectListener;
    }

    private void fillSecond(int first) {
        // A missing second-level list, or a first index past its end, hides the second wheel. The
        // third wheel is always refilled for second position 0.
        fill(mWheel2, mOptions2Items != null && first < mOptions2Items.size() ? mOptions2Items.get(first) : null);
        fillThird(first, 0);
    }

    private void fillThird(int first, int second) {
        ArrayList<T> items = null;
        // Both indices are bounds-checked, so a nested list that is too short hides the third
        // wheel.
        if (mOptions3Items != null && first < mOptions3Items.size() && second < mOptions3Items.get(first).size()) {
            items = mOptions3Items.get(first).get(second);
        }
        fill(mWheel3, items);
    }

    private void fill(NumberPicker wheel, ArrayList<T> items) {
        // The displayed values are cleared before the range changes, so the old array is never
        // read with the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty or missing list leaves the range at 0 to 0 and hides the wheel, which selected
        // then reports as 0.
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            // Items are shown through String.valueOf, which means their toString, or "null" for
            // null entries.
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Each refill returns the wheel to the first item.
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(mCyclic);
        wheel.setVisibility(View.VISIBLE);
    }

    private int selected(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Keeps NumberPicker's inner text field from taking focus, so the wheel is only scrolled,
        // not typed into.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVisibility(View.GONE);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView barText(Context context, String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#FA7228"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating: 12 dp at density 2.75 is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
