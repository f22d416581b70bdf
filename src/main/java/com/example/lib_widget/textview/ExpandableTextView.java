/*
 * Vertical LinearLayout that measures its text twice after each setText. The first pass uses
 * unlimited lines to count them; if the count exceeds the limit, a second pass runs with the limit
 * applied and the toggle shown. mRelayout carries that request from setText to the next measure,
 * while onClick only flips mCollapsed and the line limit.
 */
package com.example.lib_widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lib_widget.R;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines until expanded. Its layout holds a TextView
 * with id expandable_text and, optionally, a toggle view with id expand_collapse; the toggle is
 * shown only when the text is longer than the collapsed height. Clicks (on the toggle, or passed
 * in through onClick) switch between collapsed and expanded.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 5;

    private TextView mTv;
    private View mButton;
    /**
     * Set by setText and cleared by the next measure that does the two-pass check, so the line
     * count is checked once per text, not on every layout.
     */
    private boolean mRelayout;
    private boolean mCollapsed = true;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        mButton = findViewById(R.id.expand_collapse);
        if (mButton != null) {
            mButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // mRelayout is not set here, so the toggle's visibility stays as decided at setText time.
        // The listener receives true when the text has just expanded.
        mCollapsed = !mCollapsed;
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpandStateChanged(mTv, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the full text first to learn whether it needs collapsing at all.
        if (mButton != null) {
            mButton.setVisibility(View.GONE);
        }
        // Example: 8 lines measure as 8 > 5, so while collapsed the limit drops to 5, the toggle
        // appears and a second pass fixes the height. With 3 lines the method returns after this
        // pass, with no limit and the toggle hidden.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        if (mButton != null) {
            mButton.setVisibility(View.VISIBLE);
        }
        // The second pass is needed because the line limit and the toggle both change the height
        // found in the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        // Needs onFinishInflate to have found expandable_text first. Empty or null text hides the
        // whole view, and mRelayout then stays set until the view is visible and measured again.
        mRelayout = true;
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public TextView getTextView() {
        return mTv;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
