/*
 * A compound add button that inflates its layout into itself, shows a settable icon and label, and
 * forwards a tap anywhere on it to the OnSelBtnClickListener. It also holds the request codes and
 * free slot count handed in by the grid, plus a class-wide image name. genImgName must run before
 * getImgPath gives a real file name, since before that getImgName returns null. Because the name
 * is static, every instance reads the latest generated one.
 */
package com.example.lib_widget.image.sel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lib_utils.file.FileUtils;
import com.example.lib_utils.string.StringUtil;
import com.example.lib_widget.R;
import com.example.lib_widget.image.listener.OnSelBtnClickListener;

public class ImgSelBtn extends RelativeLayout {

    public static final int REQ_CODE_TAKEPHOTO = 0;
    public static final int REQ_CODE_SELECT_IMG = 1;
    public static final int REQ_CODE_SHOW_IMG = 2;

    /*
    * 图片名称
    * */
    private static String SNewImgName;

    /*
    * 最多选择图片的个数
    * */
    private int maxSelectCount = 5;

    private int mReqCodeTakePhoto = 0;
    private int mReqCodeSelectImg = 1;
    /**
     * 点击监听
     */
    private OnSelBtnClickListener listener;
    Context mContext;
    private ImageView mImageView;
    private TextView mTvName;

    public ImgSelBtn(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImgSelBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImgSelBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setListener(OnSelBtnClickListener listener) {
        this.listener = listener;
    }

    public void setReqCodeTakePhoto(int reqCode) {
        mReqCodeTakePhoto = reqCode;
    }

    public int getReqCodeTakePhoto() {
        return mReqCodeTakePhoto;
    }

    public void setReqCodeSelectImg(int reqCode) {
        mReqCodeSelectImg = reqCode;
    }

    public int getReqCodeSelectImg() {
        return mReqCodeSelectImg;
    }

    /**
     * 设置这个控件最多能选多少张图片
     *
     * @param count 小于0时按0处理
     */
    public void setMaxSelectCount(int count) {
        // A negative count, for example from a grid already over its limit, is clamped to 0.
        if (count < 0)
            count = 0;
        maxSelectCount = count;
    }

    public void init() {
        // Passing this as the root attaches the layout as children, so the lookups search the
        // button's own children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.img_select_btn, this);
        mImageView = view.findViewById(R.id.icon_add);
        mTvName = view.findViewById(R.id.tv_name);

        // The whole layout is clickable, not just the icon; with no listener a tap does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick();

            }
        });
    }

    public String getImgName() {
        return SNewImgName;
    }


    public void genImgName() {
        // Each call replaces the shared name with a new value from StringUtil.getUUID.
        SNewImgName = StringUtil.getUUID();
    }

    public String getImgPath() {
        // The storage path and name are joined directly, with no separator added here.
        return FileUtils.getAbsoluteStoragePath() + getImgName();
    }

    /**
     * 设置添加按钮的图片
     *
     * @param imageId
     */
    public void setAddImage(int imageId) {

        // The null checks cover layouts that lack the icon or label id.
        if (null != mImageView) {
            mImageView.setImageResource(imageId);
        }
    }

    /**
     * 设置添加按钮的名称
     *
     * @param strName
     */
    public void setAddName(String strName) {
        if (null != mTvName) {
            mTvName.setText(strName);
        }
    }
}
