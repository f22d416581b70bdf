// Stand-in for SwipeRecyclerView 1.1.4 (com.yanzhenjie.recyclerview.swipe), whose served build is on the old
// support RecyclerView; this one is on androidx RecyclerView: one row, its content with the
// left menu beyond its left edge and the right menu beyond its right edge, shown by dragging sideways.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's layout, this one has no setSwipeEnable, setOpenPercent or
 * setScrollerDuration: a menu opens past half its width and animates in a fixed 200 ms.
 */
public class SwipeMenuLayout extends FrameLayout {

    interface OnMenuItemClick {
        void onMenuItemClick(SwipeMenuLayout layout, int position);
    }

    interface OnMenuOpen {
        void onMenuOpen(SwipeMenuLayout layout);
    }

    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final OnMenuOpen mOnMenuOpen;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu,
                    OnMenuItemClick onClick, OnMenuOpen onOpen) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOnMenuOpen = onOpen;
        mContentView = contentView;
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mLeftMenuView = createMenuView(leftMenu, onClick);
        mRightMenuView = createMenuView(rightMenu, onClick);
    }

    private LinearLayout createMenuView(SwipeMenu menu, final OnMenuItemClick onClick) {
        if (!menu.hasMenuItems()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundColor(item.getBackgroundColor());
            itemView.setText(item.getText());
            itemView.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            }
            final int position = i;
            itemView.setOnClickListener(v -> onClick.onMenuItemClick(this, position));
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return menuView;
    }

    private int leftWidth() {
        return mLeftMenuView == null ? 0 : mLeftMenuView.getMeasuredWidth();
    }

    private int rightWidth() {
        return mRightMenuView == null ? 0 : mRightMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenuView != null) {
            mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        if (mRightMenuView != null) {
            mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-leftWidth(), 0, 0, height);
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(width, 0, width + rightWidth(), height);
        }
    }

    public boolean isMenuOpen() {
        // Any nonzero scroll counts as open here, including a half-dragged row, while the library
        // counts a menu as open only once it is fully scrolled out.
        return getScrollX() != 0;
    }

    public void smoothOpenLeftMenu() {
        smoothScrollTo(-leftWidth());
    }

    public void smoothOpenRightMenu() {
        smoothScrollTo(rightWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /** For a row that is bound again. */
    void closeMenuImmediately() {
        cancelAnimator();
        scrollTo(0, 0);
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private void smoothScrollTo(int x) {
        cancelAnimator();
        if (x != 0 && mOnMenuOpen != null) {
            mOnMenuOpen.onMenuOpen(this);
        }
        if (getScrollX() == x) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            if (mAnimator == a) {
                scrollTo((int) a.getAnimatedValue(), 0);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                cancelAnimator();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content of an open row closes the menu
                if (!mDragging && isMenuOpen() && ev.getX() < getWidth() - getScrollX() && ev.getX() > -getScrollX()) {
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int x = (int) (mDownScrollX - dx);
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the distance dragged decides here; the library also opens or closes the
                // menu on the speed of a fling.
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    if (x > 0 && x > rightWidth() / 2) {
                        smoothOpenRightMenu();
                    } else if (x < 0 && -x > leftWidth() / 2) {
                        smoothOpenLeftMenu();
                    } else {
                        smoothCloseMenu();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
