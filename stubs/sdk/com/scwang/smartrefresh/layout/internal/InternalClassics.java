// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.internal), which no registry here serves:
// the base of the classic footer, an arrow, a turning progress mark and a title in a row.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout implements RefreshInternal {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected RefreshKernel mRefreshKernel;
    /**
     * This stays fixed at 500 unless a subclass changes it; the library offers setFinishDuration
     * for this.
     */
    protected int mFinishDuration = 500;
    protected int mPaddingTop;
    protected int mPaddingBottom;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (20 * density + 0.5f);
        mPaddingTop = mPaddingBottom = (int) (20 * density + 0.5f);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
        mCenterLayout.setGravity(Gravity.CENTER_VERTICAL);

        mArrowView = new ImageView(context);
        mArrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCenterLayout.addView(mArrowView, new LinearLayout.LayoutParams(size, size));

        mProgressView = new ImageView(context);
        // A dashed grey circle turned by a RotateAnimation stands in for the progress drawable the
        // library draws itself.
        GradientDrawable progress = new GradientDrawable();
        progress.setShape(GradientDrawable.OVAL);
        progress.setStroke((int) (2 * density + 0.5f), 0xff999999, 3 * density, 2 * density);
        progress.setSize(size, size);
        mProgressView.setImageDrawable(progress);
        mProgressView.setVisibility(GONE);
        mCenterLayout.addView(mProgressView, new LinearLayout.LayoutParams(size, size));

        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (10 * density + 0.5f);
        mCenterLayout.addView(mTitleText, titleParams);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterLayout, centerParams);
        setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
    }

    public T setArrowResource(@DrawableRes int resId) {
        mArrowView.setImageResource(resId);
        return (T) this;
    }

    protected void startProgress() {
        mProgressView.setVisibility(VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mProgressView.startAnimation(rotate);
    }

    protected void stopProgress() {
        mProgressView.clearAnimation();
        mProgressView.setVisibility(GONE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // This stub always gives Translate; the library returns a style that setSpinnerStyle or an
        // XML attribute can change.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
            if (colors.length > 1) {
                mTitleText.setTextColor(colors[1]);
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startProgress();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopProgress();
        return mFinishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
