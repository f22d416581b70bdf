/*
 * A grid that shows image URI strings as thumbnails, plus one trailing add tile while fewer images
 * are held than the maximum. The inner adapter decides per position whether to build the add tile
 * (an ImgSelBtn given the free slot count, request codes, label, icon and click listener) or a
 * thumbnail cell with a remove button. Images enter through addImg/addImgs, or through
 * onActivityResult, which reads the path from the most recently built add tile. The list and
 * display settings change through setters that mostly call notifyDataSetChanged so the grid
 * rebuilds. When the height is wrap_content, the grid measures all its rows so it can sit inside a
 * scrolling parent.
 */
package com.example.lib_widget.image.sel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.lib_utils.log.LogUtils;
import com.example.lib_widget.R;
import com.example.lib_widget.image.listener.OnPhotoClickListener;
import com.example.lib_widget.image.listener.OnPhotoRemoveListener;
import com.example.lib_widget.image.listener.OnSelBtnClickListener;
import com.imooc.lib_image_loader.app.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择控件
 */
public class ImageSelView extends GridView {

    /**
     * Per-instance request codes whose defaults equal ImgSelBtn's constants. If the show code
     * equals either of the other two, onActivityResult takes the select/take-photo branch first.
     */
    private int REQ_CODE_TAKE_PHOTO = 0;
    private int REQ_CODE_SEL_IMAGE = 1;
    private int REQ_CODE_SHOW_IMG = 2;

    /**
     * Each listener may stay null, in which case that callback is skipped.
     */
    private OnPhotoClickListener mOnPhotoListener;
    private OnSelBtnClickListener mListener;
    private OnPhotoRemoveListener mOnPhotoRemoveListener;


    public void setPhotoRemoveListener(OnPhotoRemoveListener mOnPhotoRemoveListener) {
        this.mOnPhotoRemoveListener = mOnPhotoRemoveListener;
    }

    /**
     * The listener reaches an add tile only when getView builds it, so a listener set later takes
     * effect at the next refresh.
     */
    public void setListener(OnSelBtnClickListener listener) {
        this.mListener = listener;
    }

    public void setPhotoListener(OnPhotoClickListener onPhotoListener) {
        this.mOnPhotoListener = onPhotoListener;
    }

    public ImageSelView(Context context) {
        super(context);
        mContext = context;
        init();
    }




    public ImageSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImageSelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /*
    * 图形流拍照获取图片
    * */
    public void setReqCodeTakePhoto(int reqCode) {
        // The refresh rebuilds the add tile so it carries the new code; setReqCodeShowImg needs no
        // refresh because only onActivityResult reads that code.
        REQ_CODE_TAKE_PHOTO = reqCode;
        mAdapter.notifyDataSetChanged();
    }

    /*
    * 从相册选择图片
    * */
    public void setReqCodeSelImage(int reqCode){
        REQ_CODE_SEL_IMAGE = reqCode;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照返回码
     */
    public final int getReqCodeTakePhoto() {
        return REQ_CODE_TAKE_PHOTO;
    }

    /**
     * 选择返回码
     */
    public final int getReqCodeSelectImg() {
        return REQ_CODE_SEL_IMAGE;
    }

    /**
     * 查看图片的返回码
     */
    public void setReqCodeShowImg(int reqCode) {
        REQ_CODE_SHOW_IMG = reqCode;
    }

    public final int getReqCodeShowImg() {
        return REQ_CODE_SHOW_IMG;
    }

    public void setMaxImgCount(int maxImgCount) {
        // No refresh here, so the grid applies the new limit at its next rebuild, for example
        // after the next add or remove.
        this.maxImgCount = maxImgCount;
    }

    Context mContext;

    public static final int FEEDBACK = 1;

    ImageItemAdapter mAdapter;

    private void init() {
        // The adapter is created once per view; the outer setters forward display options to it.
        mAdapter = new ImageItemAdapter();
        setAdapter(mAdapter);
    }

    /*
     * 添加图片
     * */
    public void addImgs(String[] origUris) {
        // Each entry goes through addImg(String), so empty or null entries are skipped.
        for (String uri : origUris) {
            addImg(uri);
        }
    }

    /*
     * 添加图片
     * */
    public void addImgs(List<String> origUris) {
        for (String uri : origUris) {
            addImg(uri);
        }
    }


    /**
     * Duplicates are kept, and each accepted entry triggers its own refresh.
     */
    public void addImg(String uri) {
        LogUtils.e("path---->"+uri);
        if (!TextUtils.isEmpty(uri)) {
            mOrigBmpUris.add(uri);
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 添加图片
    * */
    public void addImg(Uri uri) {
        if (uri != null) {
            mOrigBmpUris.add(uri.toString());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getCount drops the add tile once the list reaches this size. Adding does not check the
     * limit, so entries past it are still appended and shown.
     */
    private int maxImgCount = 4;// 允许选择图片最大数

    /**
     * getImgUris hands out this same list, so caller changes show after a refresh. A show-image
     * result replaces the field with a new list, after which an earlier returned reference no
     * longer tracks the grid.
     */
    ArrayList<String> mOrigBmpUris = new ArrayList<>();



    public ArrayList<String> getImgUris() {
        return mOrigBmpUris;
    }

    /**
     * An out-of-range index throws from ArrayList. Unlike the close button, this does not notify
     * the remove listener.
     */
    public void remove(int index) {
        mOrigBmpUris.remove(index);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // 高度为 wrap_content 时展开显示全部内容
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // The size uses the largest value that fits MeasureSpec's 30-bit size field, because
            // the mode takes the top two bits. With AT_MOST, the GridView sizes itself to all rows
            // instead of scrolling.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the camera and gallery results read the path from the add button's last generated
        // name, so genImgName must have run before the request started. The intent data is not
        // used. A cancelled result changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == getReqCodeSelectImg() || requestCode == getReqCodeTakePhoto()) {
            // The path is the storage directory plus the name last made by genImgName.
            addImg(mImgSelBtn.getImgPath());
        } else if (requestCode == getReqCodeShowImg()) {
            // The viewer returns the full, possibly edited list under the key "data", and it
            // replaces the current list.
            mOrigBmpUris = data.getStringArrayListExtra("data");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both fields are overwritten each time getView builds the add tile, so onActivityResult reads
     * the latest tile. Because the image name is static in ImgSelBtn, any tile yields the same
     * path.
     */
    View imgSelConvertView;
    ImgSelBtn mImgSelBtn;

    public class ImageItemAdapter extends BaseAdapter {
        /**
         * addName and addImage are pushed into the add tile on every build. When isClose is true,
         * the remove button is hidden on newly inflated cells.
         */
        private String addName;
        private int addImage;
        private boolean isClose;
        private int closeType;

        @Override
        public int getCount() {
            // Example with a maximum of 4: zero images gives 1 (only the add tile), 2 gives 3, 4
            // gives 4 with no add tile, and 5 gives 5.
            if (mOrigBmpUris == null)
                return 1;
            else if (mOrigBmpUris.size() >= maxImgCount) {
                return mOrigBmpUris.size();
            } else
                return 1 + mOrigBmpUris.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // With 2 images and a maximum of 4, the count is 3, so position 2 is the add tile.
            if (mOrigBmpUris == null || mOrigBmpUris.size() == 0
                    || (mOrigBmpUris.size() < maxImgCount && position == getCount() - 1)) {// 最后一个显示添加图标
                // The add tile ignores convertView and is inflated fresh on each bind, giving a
                // new ImgSelBtn each time.
                imgSelConvertView = View.inflate(mContext, R.layout.widget_sel_img_btn, null);
                mImgSelBtn = imgSelConvertView.findViewById(R.id.sel_btn);
                // Here count equals size plus one, so this is the maximum minus the size. With a
                // maximum of 4 and 1 image it is 4 − (2 − 1) = 3, and with an empty list it is 4.
                mImgSelBtn.setMaxSelectCount(maxImgCount - (getCount() - 1));
                mImgSelBtn.setReqCodeTakePhoto(getReqCodeTakePhoto());
                mImgSelBtn.setReqCodeSelectImg(getReqCodeSelectImg());
                mImgSelBtn.setAddName(addName);
                mImgSelBtn.setAddImage(addImage);
                //点击监听
                if (mListener != null) {
                    mImgSelBtn.setListener(mListener);
                }
                return imgSelConvertView;
            } else {// 否则显示图片
                ViewHolder vh;
                // This adapter never tags the add tile, so when the add tile comes back as
                // convertView a fresh photo cell is inflated instead.
                if (convertView == null || convertView.getTag() == null) {
                    vh = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_imgseled, null);
                    vh.img = convertView.findViewById(R.id.img);
                    vh.close = convertView.findViewById(R.id.remove);

                    // Visibility is set only at inflation, so a recycled cell keeps the visibility
                    // it had when created.
                    if (isClose) {
                        vh.close.setVisibility(View.GONE);
                    } else {
                        vh.close.setVisibility(View.VISIBLE);
                    }
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                // The click handlers are set at each bind, so they hold the position the view
                // shows now; the remove listener is told the position first and the list entry at
                // that index is removed after it.
                vh.close.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnPhotoRemoveListener != null) {
                            mOnPhotoRemoveListener.remove(position);
                        }
                        mOrigBmpUris.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // The URI string is handed to the shared image loader to fill the thumbnail.
                ImageLoaderManager.getInstance().displayImageForView(vh.img, mOrigBmpUris.get(position));

                // The tap handler is attached only when a listener is set at bind time.
                if(mOnPhotoListener != null){
                    vh.img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnPhotoListener.onPhotoClick(position);
                        }
                    });
                }

                return convertView;
            }
        }

        public void setAddName(String addName) {
            this.addName = addName;
        }

        public void setAddImage(int addImage) {
            this.addImage = addImage;
        }

        public void setCloseStatus(boolean isClose) {
            this.isClose = isClose;
        }

        public void setCloseType(int closeType) {
            this.closeType = closeType;
        }

        class ViewHolder {

            public ImageView img;
            public ImageView close;
        }
    }

    public void setAddImage(int imageId) {
        if (null != mAdapter) {

            mAdapter.setAddImage(imageId);

            mAdapter.notifyDataSetChanged();
        }
    }

    public void setAddName(String strName) {
        if (null != mAdapter) {

            mAdapter.setAddName(strName);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only cells inflated after this call reflect the new state, because reused cells keep their
     * remove-button visibility.
     */
    public void setCloseStatus(boolean isClose) {
        if (null != mAdapter) {

            mAdapter.setCloseStatus(isClose);

            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCloseType(int type) {
        if (null != mAdapter) {

            mAdapter.setCloseType(type);

        }
    }

    public void clearImg() {
        // The list is emptied in place, so a list obtained from getImgUris empties too. The remove
        // listener is not called.
        mOrigBmpUris.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Implementers supply addPhoto, and the default onClick forwards to it, so an instance can be
     * passed to setListener.
     */
    public interface AddPhotoListener extends OnSelBtnClickListener {
        void addPhoto();
        default void onClick() { addPhoto(); }
    }

    /**
     * Implementers supply onRemove, and the default remove forwards to it, so an instance can be
     * passed to setPhotoRemoveListener.
     */
    public interface PhotoRemoveListener extends OnPhotoRemoveListener {
        void onRemove(int position);
        default void remove(int position) { onRemove(position); }
    }

}
