/*
 * Shows a list of strings one at a time in a TextSwitcher, sliding each new line in vertically on
 * a repeating timer. Callers set the text style with setText(float, int, int), then setAnimTime to
 * create the two child TextViews and the animations, then setTextStillTime to create the Handler
 * that drives the loop, and only then setTextList or startAutoScroll, which post to that Handler.
 * Each START message shows the next string, optionally cut short, and posts itself again after the
 * still time. A click on the shown line reports its list index to the item listener.
 */
package com.example.lib_widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.lib_widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 滚动文字
 **/
public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{
    /**
     * Strings being cycled; setTextList clears and refills it rather than replacing the list
     * object.
     */
    private ArrayList<String> textList;
    private Handler handler;
    private Context mContext;
    private float mTextSize=12.0f;
    private int mPadding=5;
    private int textColor=Color.parseColor("#000000");
    /**
     * Count of items shown so far, -1 before the first; the shown index is currentId %
     * textList.size().
     */
    private int currentId = -1;
    /**是否正在滚动*/
    private boolean hasScroll = false;
    /**动画条件*/
    private boolean canScroll = false;
    /**是否需要截取, 默认false*/
    private boolean isNeedLimit = false;
    /**截取几个字*/
    private int length = 0;

    //开始滚动
    private static final int FLAG_START_AUTO_SCROLL = 0;
    //停止滚动
    private static final int FLAG_STOP_AUTO_SCROLL = 1;


    /**
     * The one-argument constructor delegates here, so the list is always created before use.
     */
    public ScrollTextView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        textList=new ArrayList<>();
    }
    public ScrollTextView(Context context) {
        this(context,null);
        this.mContext=context;
    }
    /**
     * 设置滚动文本的具体显示属性：
     * textSize:滚动文本的大小
     * padding:边距
     * textColor:滚动文本的颜色
     * @param textSize
     * @param padding
     * @param textColor
     */
    public void setText(float textSize,int padding,int textColor){
        // These values are read only in makeView, so they affect only children created after this
        // call.
        this.mTextSize=textSize;
        this.mPadding=padding;
        this.textColor=textColor;
    };
    /**
     * 设置文本的滚动动画时间
     * @param time
     */
    public void setAnimTime(long time){
        // setFactory makes the TextSwitcher call makeView to build its two children; the guard
        // avoids doing that again once both exist.
        if (getChildCount()<2){
            this.setFactory(this);
        }
        // The same number is the duration in milliseconds and the vertical offset in pixels: 300
        // slides in from 300 px below and out to 300 px above.
        TranslateAnimation in = new TranslateAnimation(0,0,time,0);
        in.setDuration(time);
        in.setInterpolator(new LinearInterpolator());
        TranslateAnimation out= new TranslateAnimation(0,0, 0, -time);
        out.setDuration(time);
        out.setInterpolator(new LinearInterpolator());
        this.setInAnimation(in);
        this.setOutAnimation(out);
    }
    /**
     * 设置text在时间间隔
     * @param time
     */
    public void setTextStillTime(final long time){
        // startAutoScroll posts to this Handler, so this must run before scrolling starts; calling
        // it again replaces the Handler and its stored still time.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        // With an empty list nothing is shown, but the message is still posted
                        // again, so the loop keeps running.
                        if (textList.size() > 0) {
                            // 跳转到下一条
                            currentId++;
                            // Blanks the outgoing view without animation before the next text
                            // animates in.
                            setCurrentText("");
                            // With three items, currentId 0, 1, 2, 3 shows indexes 0, 1, 2, 0.
                            String s = textList.get(currentId % textList.size());
                            if (isNeedLimit) {
                                if (TextUtils.isEmpty(s)) {
                                    ScrollTextView.this.setText(s);
                                } else {
                                    // With length 5, "HelloWorld" is shown as "Hello..."; strings
                                    // of 5 characters or fewer are shown whole.
                                    if (s.length() > length) {
                                        String s1 = s.substring(0, length);

                                        ScrollTextView.this.setText(s1 + "...");
                                    } else {
                                        ScrollTextView.this.setText(s);
                                    }
                                }
                            } else {
                                ScrollTextView.this.setText(s);
                            }
                        }
                        // Each message schedules the next one, which keeps the loop running until
                        // its messages are removed.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                }
            }
        };
    }
    /**
     * 设置滚动的文本
     * @param texts
     */
    public void setTextList(List<String> texts){

        // This overload always turns scrolling on; if a loop is already running it keeps running
        // and shows the new list from index 0.
        this.canScroll = true;
        textList.clear();
        textList.addAll(texts);
        // Reset so the next tick shows index 0.
        currentId = -1;
        startAutoScroll();
    }

    public void setTextList(List<String> texts, boolean canScroll){
        textList.clear();
        textList.addAll(texts);
        currentId = -1;
        this.canScroll = canScroll;
        if(canScroll){
            startAutoScroll();
        }else{
            // With scrolling off, the loop is stopped and the first item is shown once, without
            // the length limit; currentId becomes 0 so clicks report position 0.
            stopAutoScroll();
            currentId++;
            if (!textList.isEmpty()) {
                ScrollTextView.this.setText(textList.get(currentId % textList.size()));
            }
        }
    }

    /**
     * length is the number of characters kept before "..." is added; it takes effect on the next
     * tick.
     */
    public void setIsNeedLimit(boolean isNeedLimit, int length) {
        this.isNeedLimit = isNeedLimit;
        this.length = length;
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        // hasScroll stops a second posting chain from starting, which would otherwise show items
        // twice as often.
        if(!hasScroll && canScroll) {
            hasScroll=true;
            handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }
    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        // Clearing the flag lets startAutoScroll start again; the null check allows this before
        // setTextStillTime.
        hasScroll=false;
        if (handler!=null){
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
        }
    }
    @Override
    public View makeView() {
        // Each child is styled from the fields as they are when the factory is installed.
        final TextView mTxt = new TextView(mContext);
        mTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTxt.setMaxLines(1);
        mTxt.setEllipsize(TextUtils.TruncateAt.END);
        mTxt.setPadding(mPadding, mPadding, mPadding, mPadding);
        mTxt.setTextColor(textColor);
        mTxt.setTextSize(mTextSize);
        mTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.module_homepage_icon_movement_more), null);
        mTxt.setCompoundDrawablePadding(4);
        mTxt.setClickable(true);
        mTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && textList.size() > 0) {
                    // Clicks before the first item is shown are ignored; otherwise the index of
                    // the text currently shown is reported.
                    if (currentId != -1) {
                        itemClickListener.onItemClick(currentId % textList.size());
                    }
                }
            }
        });

        return mTxt;
    }

    private OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
