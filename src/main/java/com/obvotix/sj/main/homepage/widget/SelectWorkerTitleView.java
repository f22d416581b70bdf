/*
 * A tab title for a pager indicator. It inflates a layout holding a title text and a count badge
 * and adds it, centered, inside this LinearLayout. The indicator then recolors the title through
 * onSelected and onDeselected. Both colors start at 0, which as an ARGB value is fully
 * transparent, so setSelectedColor and setNormalColor should run before the indicator first
 * reports a selection.
 */
package com.obvotix.sj.main.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.sj.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SelectWorkerTitleView extends LinearLayout implements IPagerTitleView {
    private TextView mTitleName;
    private TextView mSelectNum;

    private int mSelectedColor;
    private int mNormalColor;

    public SelectWorkerTitleView(Context context) {
        super(context);
        init(context);
    }

    public SelectWorkerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectWorkerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with no parent, so the layout params of its root are dropped. addView
     * then gives it this LinearLayout's default wrap-content params, and setGravity centers it.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.module_select_worker_item_title_layout, null, false);
        mTitleName = view.findViewById(R.id.tab_text);
        mSelectNum = view.findViewById(R.id.text_unread_msg_number);
        addView(view);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitleName.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleName.setTextColor(mNormalColor);
    }

    /**
     * Nothing is interpolated while the user swipes. The title color changes only when onSelected
     * or onDeselected fires.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    public void setTitle(String title) {
        mTitleName.setText(title);
    }

    /**
     * The text is always updated, but the badge is GONE, taking no space, for zero or negative
     * counts. For example, 3 shows "3" and 0 hides the badge.
     */
    public void setSelectNum(int selectNum) {
        mSelectNum.setText(String.valueOf(selectNum));
        mSelectNum.setVisibility(selectNum <= 0 ? View.GONE : View.VISIBLE);
    }


    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

}
