/*
 * Pull-to-refresh header for SmartRefreshLayout built from layout_loading_orange. It has the same
 * structure as the gray header and differs only in that layout and in its two arrow icons.
 * Constructors inflate the layout and cache its text, progress bar and arrow image. onStateChanged
 * and onFinish are the only callbacks that touch them, switching prompt text, icon and spinner as
 * the user pulls, releases and the refresh completes.
 */
package com.example.lib_widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.example.lib_widget.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 加载框
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private Context mContext;
    /**
     * Found in initView and used unchecked by the state callbacks, so the layout must contain all
     * three ids.
     */
    private TextView mHeaderText;
    private ProgressBar mProgressView;
    private ImageView mLoadingBufferView;

    /**
     * All three constructors route to initView, whether the header is built in code or inflated
     * from XML.
     */
    public CustomRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //设置加载中的颜色
    public void setAccentColor(int indicatorColor) {
        // The masks keep the RGB and replace the alpha with 0xCC. For example, 0x80FF8800 becomes
        // 0xCCFF8800, so the text always ends up at the same partial opacity.
        mHeaderText.setTextColor(0xcc000000 | (indicatorColor & 0x00ffffff));
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        this.mContext = context;
        // The null root means the layout's own layout_* attributes are ignored. The child is added
        // with default params and centered by the gravity set above.
        View headerView = View.inflate(context, R.layout.layout_loading_orange, null);
        mHeaderText = headerView.findViewById(R.id.tvLoadText);
        mProgressView = headerView.findViewById(R.id.load_image);
        mLoadingBufferView = headerView.findViewById(R.id.load_buffer_image);
        addView(headerView);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Reached when the refresh ends. Hiding the spinner leaves only the result text, because
        // the arrow was hidden when Refreshing began.
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        mProgressView.setVisibility(GONE);
        return 50;// 延迟50毫秒之后再弹回
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any other new state leaves the views as they were, which keeps the onFinish text visible
        // while the header springs back.
        switch (newState) {
            // Idle and pulling share the down-arrow setup, so each new drag starts from the same
            // look.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉可以刷新");
                mProgressView.setVisibility(GONE);
                mLoadingBufferView.setVisibility(VISIBLE);
                mLoadingBufferView.setImageResource(R.mipmap.module_refresh_icon_down);
                break;
            // The spinner replaces the arrow here, and no other branch makes it visible.
            case Refreshing:
                mLoadingBufferView.setVisibility(GONE);
                mHeaderText.setText("正在刷新数据中");
                mProgressView.setVisibility(VISIBLE);
                break;
            // Once the drag passes the refresh threshold, the up icon shows that releasing will
            // trigger loading.
            case ReleaseToRefresh:
                mHeaderText.setText("松开立即刷新");
                mProgressView.setVisibility(GONE);
                mLoadingBufferView.setVisibility(VISIBLE);
                mLoadingBufferView.setImageResource(R.mipmap.module_refresh_icon_up);
                break;
        }
    }
}
