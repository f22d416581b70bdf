/*
 * Provides a title bar built from an inflated layout, with a title, a left button, a right text
 * button and a share view. The constructor finds the child views and then applies the XML
 * attributes: the title text (the title is hidden if that attribute is absent), the right button
 * text, and whether the left button should by default finish the host Activity. The left and right
 * buttons send their clicks through this class's onClick, which passes them to the listener stored
 * for each. The title forwards its clicks to its own listener. The right button is wired only when
 * a right listener is set.
 */
package com.example.lib_widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lib_widget.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private Context mContext;

    private TextView mTitle;
    private RelativeLayout mLeftBtn;
    private RelativeLayout mRlTitleBar;
    private ImageView mIvLeftBtn;
    private TextView mRightBtn;

    /**
     * Share view from the layout; this class only exposes it through getTvRightShare.
     */
    private TextView tvRightShare; //分享

    private OnLeftButtonClickListener mOnLeftButtonClickListener;
    private OnRightButtonClickListener mOnRightButtonClickListener;
    public OnTitleClickListener mOnTitleClickListener;

    private String mTitleStr, mRightStr;
    private TypedArray array;

    /**
     * Set from the allowDefaultLeftBtnListener attribute, which defaults to true when it is
     * absent.
     */
    private boolean mAllowDefaultLeftBtnListener;

    public TitleBar(Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The layout is inflated with this view as its parent, so every findViewById below searches
     * the inflated children.
     */
    public TitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_title_bar, this, true);
        this.mLeftBtn = findViewById(R.id.left_btn);
        // Hidden until setViewAttributes or setLeftButton makes it visible.
        mLeftBtn.setVisibility(View.INVISIBLE);
        this.mRlTitleBar = findViewById(R.id.rl_title_bar);
        this.mIvLeftBtn = findViewById(R.id.iv_left_btn);
        this.mRightBtn = findViewById(R.id.right_btn);
        mLeftBtn.setOnClickListener(this);
        this.mTitle = findViewById(R.id.title_text);
        // The listener field is read at click time, so a title listener set later still takes
        // effect.
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnTitleClickListener!=null){
                    mOnTitleClickListener.onClick(view);
                }
            }
        });
        this.tvRightShare = findViewById(R.id.tv_right_share);
        setViewAttributes(context, attrs);
    }

    private void setViewAttributes(Context context, AttributeSet attrs) {
        // Reads the TitleViewWidget attributes from the XML.
        array = context.obtainStyledAttributes(attrs,
                R.styleable.TitleViewWidget);
        mTitleStr = array.getString(R.styleable.TitleViewWidget_m_title);
        mRightStr = array.getString(R.styleable.TitleViewWidget_r_txt);
        mAllowDefaultLeftBtnListener = array.getBoolean(R.styleable.TitleViewWidget_allowDefaultLeftBtnListener,true);

        // A missing title attribute hides the title view; an empty string shows an empty title.
        if(mTitleStr!=null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mTitleStr);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        // An empty or missing right text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mRightStr)) {
            mRightBtn.setText(mRightStr);
        }

        // With the default true, the left button becomes visible and finishes the Activity when
        // clicked.
        if (mAllowDefaultLeftBtnListener){
            setLeftButtonDefaultClickListener();
        }else {
            mLeftBtn.setVisibility(INVISIBLE);
            mOnLeftButtonClickListener = null;
        }
    }

    /**
     * Both setTitle overloads show the title again even if the attributes hid it.
     */
    public void setTitle(String title){
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);

    }

    public void setTitle(int res){
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(res);
    }

    public void setTitleColor(int textColor) {
        mTitle.setTextColor(textColor);
    }

    public void setLeftButtonDefaultClickListener(){
        setLeftButton(null);
    }

    public void setMiddleTextColor(int textColor){
        mTitle.setTextColor(textColor);
    }

    /**
     * A null listener installs one that casts the context to Activity and finishes it, so this
     * needs the view to be created with an Activity context.
     */
    public void setLeftButton(OnLeftButtonClickListener onLeftButtonClickListener) {
        mLeftBtn.setVisibility(View.VISIBLE);
        if (onLeftButtonClickListener == null) {
            mOnLeftButtonClickListener = new OnLeftButtonClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) mContext).finish();
                }
            };
        } else {
            mOnLeftButtonClickListener = onLeftButtonClickListener;
        }
    }

    public String getTitleString() {
        return mTitle.getText().toString();
    }

    public TextView getTvRightShare() {
        return tvRightShare;
    }

    public void setLeftButtonIcon(int resId){
        mIvLeftBtn.setImageResource(resId);
    }


    /**
     * A null listener for the clicked button means the click is ignored.
     */
    @Override
    public void onClick(View view) {
        // The left and right buttons are routed here, since the title has its own listener.
        if (view.getId() == R.id.left_btn) {
            if (mOnLeftButtonClickListener != null) {
                mOnLeftButtonClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.right_btn) {
            if (mOnRightButtonClickListener != null) {
                mOnRightButtonClickListener.onClick(view);
            }
        }
    }

    /**
     * Puts the drawable to the right of the title text, 4 px away from it.
     */
    public void setTitleRightIcon(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        // 使用代码设置图标
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTitle.setCompoundDrawablePadding(4);
    }


    public interface OnRightClickListener {
        void onClick(View view);
    }

    /**
     * The right button sends its clicks to onClick only from this call on, because this is where
     * this class becomes its click listener.
     */
    public void setOnRightButtonClickListener(OnRightButtonClickListener onRightButtonClickListener) {
        this.mOnRightButtonClickListener = onRightButtonClickListener;
        mRightBtn.setOnClickListener(this);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        this.mOnTitleClickListener=onTitleClickListener;
    }

    public View getTitleText() {
        return mTitle;
    }

    public RelativeLayout getLeftBtn() {
        return mLeftBtn;
    }

    public RelativeLayout getRlTitleBar() {
        return mRlTitleBar;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }


    public interface OnLeftButtonClickListener {
        void onClick(View view);
    }

    public interface OnRightButtonClickListener {
        void onClick(View view);
    }

    public interface OnTitleClickListener {
        void onClick(View view);
    }

}
