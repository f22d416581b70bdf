/*
 * Shows a list of strings as a vertically paging, auto-advancing ticker, next to a separate "more"
 * icon. build copies the Builder settings, sizes the VerticalViewPager and creates count + 2
 * TextViews, with copies of the last and first entries at the two ends. setAdapter then starts a
 * Handler loop that advances one page per delay. Page-scroll and touch callbacks swap the pager
 * off the end copies without animation and pause or resume the loop.
 */
package com.example.lib_widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.lib_widget.R;
import com.example.lib_widget.viewpager.adapter.TextPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滑动的TextView
 */
public class XScrollTextView extends FrameLayout {
    private VerticalViewPager mVerticalViewPager;
    private Context mContext;
    private ImageView mIvMore;
    private List<TextView> textViewList;
    private TextPageAdapter mTextPageAdapter;
    private List<String> textContents;
    private OnItemClickListener listener;
    private static final int AUTO_SCROLL = 0x01;
    /**
     * Pager index: 1..count are real entries, while 0 and count + 1 are the end copies.
     */
    private int currentItem;
    /**
     * Milliseconds between advances; the Builder defaults it to 3000.
     */
    private long DELAY_TIME;
    private int textSize;
    private int textColor;
    private int maxLines;
    private int count;
    private int height;

    public XScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public XScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The more icon is wired here, independently of build, and calls onMoreClick only once a
     * listener has been supplied.
     */
    private void init(Context context) {
        this.mContext = context;
        textViewList = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.vertical_scroll_text_layout, this, true);
        mVerticalViewPager = view.findViewById(R.id.vertical_viewpager);
        mIvMore = view.findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * Requires setTextContents with at least one entry before build: count comes from the list's
     * size, and the first page view reads entry count - 1.
     */
    public void build(Builder builder) {
        textContents = builder.textContents;
        textColor = builder.textColor;
        textSize = builder.textSize;
        listener = builder.listener;
        DELAY_TIME = builder.delayTime;
        maxLines = builder.maxLines;
        height = builder.height;
        count = textContents.size();
        setHeight();
        createTextViews();
    }

    /**
     * The height goes straight into the layout params, so it is in pixels or a LayoutParams
     * constant.
     */
    private void setHeight() {
        ViewGroup.LayoutParams layoutParams = mVerticalViewPager.getLayoutParams();
        layoutParams.height = height;
        mVerticalViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Clearing first keeps a repeated build from leaving old views in the list. With entries [A,
     * B] the pages are [B, A, B, A].
     */
    private void createTextViews() {
        textViewList.clear();
        for (int i = 0; i < count + 2; i++) {
            TextView textView = new TextView(mContext);
            // TextView.setTextSize(float) reads the value as sp.
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);  //省略号
            textView.setPadding(0, 0, 0, 0); //去除上下的间隔
            if (i == 0) {
                textView.setText(textContents.get(count - 1));
            } else if (i == count + 1) {
                textView.setText(textContents.get(0));
            } else {
                textView.setText(textContents.get(i - 1));
            }
            textViewList.add(textView);
            final int position = i;
            // End copies ignore clicks; a real page p reports onrClick(p - 1).
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != 0 && position != count + 1 && listener != null) {
                        listener.onrClick(position - 1);
                    }
                }
            });
        }
        setAdapter();
    }

    /**
     * Starts on page 1, the first real entry, and queues the first tick; each call adds another
     * page-change listener.
     */
    private void setAdapter() {
        if (mTextPageAdapter == null) {
            mTextPageAdapter = new TextPageAdapter(textContents, textViewList);
            mVerticalViewPager.setAdapter(mTextPageAdapter);
        } else {
            mTextPageAdapter.notifyDataSetChanged();
        }
        mVerticalViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl());
        mVerticalViewPager.setFocusable(true);
        currentItem = 1;
        mVerticalViewPager.setCurrentItem(currentItem);
        startPlay();
    }

    /**
     * With count 2 the steps are 1→2 and 2→3 (the animated copy of entry A), then 3 % 3 + 1 = 1, a
     * jump followed by an immediate tick so A is not shown twice for a full delay. A single entry
     * never advances.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_SCROLL) {
                stopPlay();
                if (count > 1) {
                    currentItem = currentItem % (count + 1) + 1;
                    if (currentItem == 1) {
                        mVerticalViewPager.setCurrentItem(currentItem, false);
                        sendEmptyMessage(AUTO_SCROLL);
                    } else {
                        mVerticalViewPager.setCurrentItem(currentItem);
                        startPlay();
                    }
                }
            }
        }
    };

    /**
     * When scrolling goes idle, a pager on 0 moves to count and one on count + 1 moves to 1,
     * without animation, so each copy is swapped for its identical real page. Dragging pauses the
     * loop, and settling or idle resumes it. onPageSelected does nothing because there are no
     * indicators.
     */
    class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            currentItem = mVerticalViewPager.getCurrentItem();
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (currentItem == 0) {
                        mVerticalViewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        mVerticalViewPager.setCurrentItem(1, false);
                    }
                    startPlay();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    if (currentItem == 0) {
                        mVerticalViewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        mVerticalViewPager.setCurrentItem(1, false);
                    }
                    stopPlay();
                    break;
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
        }
    }

    /**
     * Holding a finger on the view pauses the loop, and lifting or cancelling queues a tick again.
     * The event is still passed on so page and icon clicks work.
     */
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
     * 释放
     */
    public void recycle() {
        // After this the handler is gone, so stopPlay and startPlay, also called from touch
        // dispatch, cannot run; call it only when the view is finished.
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    public void stopPlay() {
        sHandler.removeMessages(AUTO_SCROLL);
    }

    /**
     * Each call queues one more tick; the extras are removed when the handler next runs.
     */
    public void startPlay() {
        sHandler.sendEmptyMessageDelayed(AUTO_SCROLL, DELAY_TIME);
    }

    /**
     * Only the delay has a non-zero default. Text size, color, max lines and height stay 0 unless
     * set, and are applied as given.
     */
    public static class Builder {
        private List<String> textContents;
        private long delayTime = 3000;
        private int textSize;
        private int textColor;
        private int maxLines;
        private int height;
        private OnItemClickListener listener;

        public Builder setTextContents(List<String> textContents) {
            this.textContents = textContents;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setLooperTime(long delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder addItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
    }

    /**
     * onrClick receives the index into the text list; onMoreClick fires for the more icon.
     */
    public interface OnItemClickListener {
        void onrClick(int position);

        void onMoreClick();
    }
}
