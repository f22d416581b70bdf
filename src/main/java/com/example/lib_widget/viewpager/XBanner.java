/*
 * Shows a looping, auto-advancing image carousel in a ViewPager, with an optional row of indicator
 * dots. A Builder collects the URLs and styling. build copies them into fields, sizes the pager,
 * makes the dots and then one ImageView per page, ending in setAdapter, which starts playback. The
 * pager holds count + 2 pages: a copy of the last image in front and a copy of the first at the
 * end, so scrolling past either end can be swapped without animation to the matching real page. A
 * Handler message drives auto-advance, and touch and page-scroll callbacks pause and resume it by
 * removing and reposting that message.
 */
package com.example.lib_widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.lib_utils.log.LogUtils;
import com.example.lib_widget.R;
import com.example.lib_widget.viewpager.adapter.BannerPageAdapter;
import com.example.lib_widget.viewpager.adapter.FixedSpeedScroller;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    /**
     * The only message code the handler acts on; removing messages with this code is what pauses
     * playback.
     */
    private static final int AUTO_SCROLL = 0x01;
    private ViewPager mViewPager;
    private Context mContext;
    private LinearLayout mLl_add_point;

    private List<String> imageUrls;
    private List<ImageView> bannerImageViews;
    /**
     * One dot per real image, in image order; it is filled only when showPoint is true, so
     * otherwise onPageSelected loops over an empty list.
     */
    private List<ImageView> points;
    // 是否显示指示点
    private boolean showPoint;
    /**
     * Current pager index: 1..count are real pages, while 0 and count + 1 are the padding copies.
     */
    private int currentItem;
    /**
     * 默认点效果
     */
    private int resSelect;
    private int resNotSelect;
    private onBannerItemClickListener listener;
    private int bannerIcon;

    private BannerPageAdapter xPageAdapter;
    /**
     * Pause between auto-advances, in milliseconds, as passed to sendEmptyMessageDelayed.
     */
    private long DELAY_TIME;
    /**
     * Number of real images, fixed at build time; all page and dot index arithmetic is based on
     * it.
     */
    private int count;
    /**
     * Written straight into the pager's layout params, so it is in pixels or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    private int height;
    private int scaleType;
    /**
     * A nonzero value centres the dot row; zero keeps the gravity from the inflated layout.
     */
    private int layoutPosition;
    private int radius;

    public XBanner(Context context) {
        super(context);
        init(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the pager layout into this frame and keeps the pager and the dot container; nothing
     * is shown until build supplies data.
     */
    private void init(Context context) {
        this.mContext = context;
        points = new ArrayList<>();
        bannerImageViews = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.base_viewpager, this, true);
        mViewPager = view.findViewById(R.id.viewpager);
        mLl_add_point = view.findViewById(R.id.ll_add_point);
    }

    // 设置viewpager 高度
    private void setHeight() {
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = height;
        LogUtils.e("height--->" + height);
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Needs a builder holding at least one URL, because createImageView reads index count - 1,
     * which fails on an empty list. The URL list is stored by reference, not copied. Dots are
     * created before pages so onPageSelected already has them when the adapter selects the first
     * page.
     */
    public void build(Builder builder) {
        imageUrls = builder.imageUrls;
        resSelect = builder.resSelect;
        resNotSelect = builder.resNotSelect;
        DELAY_TIME = builder.delayTime;
        height = builder.height;
        scaleType = builder.scaleType;
        layoutPosition = builder.layoutPosition;
        listener = builder.listener;
        bannerIcon = builder.bannerIcon;
        radius = builder.radius;
        count = imageUrls.size();
        showPoint = builder.showPoint;
        setHeight();
        if (showPoint) {
            createPoint();
        }
        createImageView();
    }

    /**
     * Builds count dots of 5 dp with 2 dp side margins, the first marked selected to match the
     * starting page 1; the row is hidden when there is only one image.
     */
    private void createPoint() {
        // 去除点
        if (imageUrls.size() == 1) {
            mLl_add_point.setVisibility(GONE);
        } else {
            mLl_add_point.setVisibility(VISIBLE);
        }
        // Removing old views here, and clearing the list below, keeps dots from piling up if build
        // runs again.
        mLl_add_point.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(5), DensityUtil.dp2px(5));
        layoutParams.setMargins(DensityUtil.dp2px(2), 0, DensityUtil.dp2px(2), 0);
        if (layoutPosition != 0) {
            mLl_add_point.setGravity(Gravity.CENTER);
        }
        if (points != null && points.size() > 0) {
            points.clear();
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setImageResource(resSelect);
            } else {
                imageView.setImageResource(resNotSelect);
            }
            points.add(imageView);
            mLl_add_point.addView(imageView);
        }
    }

    /**
     * Example with URLs [A, B, C] (count 3): pages become [C, A, B, C, A], so page i for 1..3
     * shows URL i - 1 and the two ends mirror the opposite real page.
     */
    private void createImageView() {
        for (int i = 0; i < count + 2; i++) {
            final ImageView bannerIv = new ImageView(mContext);
            setImageScaleType(bannerIv);
            if (i == 0) {
                loadNormalImage(imageUrls.get(count - 1), bannerIv);
            } else if (i == count + 1) {
                loadNormalImage(imageUrls.get(0), bannerIv);
            } else {
                loadNormalImage(imageUrls.get(i - 1), bannerIv);
            }
            bannerImageViews.add(bannerIv);

            // 点击监听
            final int position = i;
            // Clicks on the two padding copies are ignored; a real page p reports p - 1, so page 2
            // in the example above reports 1 (URL B).
            bannerIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != 0 && position != count + 1 && listener != null) {
                        listener.onBannerClick(position - 1);
                    }
                }
            });
        }
        setAdapter();
    }

    /**
     * Creates the adapter on first use or refreshes it. It then jumps to page 1, the first real
     * image, rather than the copy at 0, and queues the first auto-advance. Each call registers a
     * further page-change listener.
     */
    private void setAdapter() {
        if (xPageAdapter == null) {
            xPageAdapter = new BannerPageAdapter(imageUrls, bannerImageViews);
            mViewPager.setAdapter(xPageAdapter);
        } else {
            xPageAdapter.notifyDataSetChanged();
        }
        mViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl());
        mViewPager.setFocusable(true);
        currentItem = 1;
        mViewPager.setCurrentItem(currentItem);
        startPlay();
    }

    /**
     * Maps the Builder scale constants to ImageView scale types; any other value leaves the
     * ImageView's own default.
     */
    private void setImageScaleType(final ImageView bannerIv) {
        switch (scaleType) {
            case Builder.CENTER:
                bannerIv.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case Builder.CENTER_CROP:
                bannerIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case Builder.CENTER_INSIDE:
                bannerIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case Builder.FIT_CENTER:
                bannerIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case Builder.FIT_END:
                bannerIv.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case Builder.FIT_START:
                bannerIv.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case Builder.FIT_XY:
                bannerIv.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case Builder.MATRIX:
                bannerIv.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            default:
                break;
        }
    }

    /**
     * Each tick first removes any other pending tick, so repeated startPlay calls from touch and
     * scroll callbacks collapse into one. With a single image nothing advances and no tick is
     * requeued.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_SCROLL) {
                stopPlay();
                if (count > 1) {
                    // Steps 1, 2, … up to count + 1, then wraps to 1. With count 3: 1→2, 2→3, 3→4
                    // (the copy of the first image, reached with animation), then 4 % 4 + 1 = 1.
                    currentItem = currentItem % (count + 1) + 1;
                    // Arriving at 1 is a jump from the end copy, so it is done without animation.
                    // A tick is sent at once, which makes the next visible move, 1 → 2, happen now
                    // instead of after a full delay on an identical image.
                    if (currentItem == 1) {
                        mViewPager.setCurrentItem(currentItem, false);
                        sendEmptyMessage(AUTO_SCROLL);
                    } else {
                        mViewPager.setCurrentItem(currentItem);
                        startPlay();
                    }
                }
            }
        }
    };

    /**
     * Keeps the pager off the padding pages and pauses playback while the user drags.
     */
    class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Syncs currentItem with the pager so the next handler tick continues from wherever a
            // swipe left off.
            currentItem = mViewPager.getCurrentItem();
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Once a scroll settles on a copy, swaps to the real page with the same image
                    // (0 → count, count + 1 → 1) without animation, so the swap is invisible.
                    if (currentItem == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                    startPlay();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Swapping at drag start as well lets the user keep swiping past an end
                    // without reaching the pager's edge.
                    if (currentItem == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                    stopPlay();
                    break;
                // Resumes the timer as soon as the finger lifts and the page settles; duplicate
                // ticks are dropped by stopPlay at the next tick.
                case ViewPager.SCROLL_STATE_SETTLING:
                    startPlay();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < points.size(); i++) {
                if (i == position - 1) {
                    points.get(i).setImageResource(resSelect);
                } else if (position == 0) {
                    points.get(points.size() - 1).setImageResource(resSelect);
                    points.get(0).setImageResource(resNotSelect);
                } else if (position == count + 1) {
                    points.get(points.size() - 1).setImageResource(resNotSelect);
                    points.get(0).setImageResource(resSelect);
                } else {
                    points.get(i).setImageResource(resNotSelect);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 使用反射来设置属性
     */
    private void setupScroller() {
        // Replaces ViewPager's private mScroller field with a FixedSpeedScroller that uses an
        // accelerating interpolator and a 300 ms duration; failures are only logged and the pager
        // keeps its own scroller.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateInterpolator();
            FixedSpeedScroller mFixedSpeedScroller = new FixedSpeedScroller(
                    mContext, sInterpolator);
            mScroller.set(mViewPager, mFixedSpeedScroller);
            mFixedSpeedScroller.setmDuration(300);
        } catch (NoSuchFieldException e) {
            LogUtils.d("No Such Field Exception");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.d("Illegal Access Exception");
            e.printStackTrace();
        }
    }

    /**
     * 释放handler
     */
    public void recycle() {
        // Clears every queued message and drops the handler and context. After this, startPlay and
        // stopPlay, also reached through touch events, have no handler to post to, so this belongs
        // at the end of the view's use.
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    public List<ImageView> getBannerImageViews() {
        return bannerImageViews;
    }

    /**
     * Empties the page views and the URL list, which is the same list the builder was given. It
     * then rebuilds the adapter over the empty lists and reruns setAdapter's start-up, including
     * queuing a tick.
     */
    public void clearData() {
        if (bannerImageViews != null) {
            bannerImageViews.clear();
            imageUrls.clear();
            xPageAdapter = null;
            setAdapter();
        }
        if (points != null) {
            points.clear();
        }
    }

    /**
     * Holds the settings for build. Only the URL list is required; the rest have defaults:
     * CENTER_CROP scaling, a 5000 ms delay, and dots shown with the library's default drawables.
     */
    public static class Builder {
        /**
         * 显示图片的样式
         */
        public static final int CENTER = 0;     //居中，指图片居中，不会展示全图
        public static final int CENTER_CROP = 1;
        public static final int CENTER_INSIDE = 2;
        public static final int FIT_CENTER = 3;
        public static final int FIT_END = 4;
        public static final int FIT_START = 5;
        public static final int FIT_XY = 6;
        public static final int MATRIX = 7;

        private List<String> imageUrls;
        private int resSelect = R.drawable.default_scroll_point_select;
        private int resNotSelect = R.drawable.default_scroll_point;
        private int scaleType = CENTER_CROP;
        private int layoutPosition = 0;
        private int height = 0;
        private int radius = 0;
        private long delayTime = 5000;
        private int bannerIcon = 0;
        private boolean showPoint = true;
        private onBannerItemClickListener listener;

        public Builder(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        /**
         * The first drawable marks the current page and the second marks every other dot.
         */
        public Builder setPointStyle(int resSelect, int resNotSelect) {
            this.resSelect = resSelect;
            this.resNotSelect = resNotSelect;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setLayoutPosition(int layoutPosition) {
            this.layoutPosition = layoutPosition;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLoopTime(long delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setDefBannerIcon(int bannerIcon) {
            this.bannerIcon = bannerIcon;
            return this;
        }

        public Builder addOnBannerItemClickListener(onBannerItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showPoint(boolean showPoint) {
            this.showPoint = showPoint;
            return this;
        }
    }

    public interface onBannerItemClickListener {
        void onBannerClick(int position);
    }

    public void stopPlay() {
        sHandler.removeMessages(AUTO_SCROLL);
    }

    /**
     * Queues one tick after DELAY_TIME without removing earlier ones; the handler removes those
     * when it runs.
     */
    public void startPlay() {
        sHandler.sendEmptyMessageDelayed(AUTO_SCROLL, DELAY_TIME);
    }

    /**
     * Paths containing the marker substring show a bundled mipmap; any other path goes through
     * ImageLoaderManager.
     */
    public void loadNormalImage(String path, ImageView iv) {
        if (path.contains("b_d_t_p")) {
            iv.setImageResource(R.mipmap.bannewr);
        } else {
            ImageLoaderManager.getInstance().displayImageForView(iv, path,
                    5);
        }
    }
}
