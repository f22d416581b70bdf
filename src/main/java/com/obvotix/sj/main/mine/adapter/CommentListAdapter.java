/*
 * Binds comment entries to rows whose layout the caller chooses. Each row shows the date, content
 * and author name, loads a circular portrait and makes the whole item clickable.
 */
package com.obvotix.sj.main.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    /**
     * The caller's layout must contain cl_item and the tv_comment and iv_comment_portrait ids used
     * in convert.
     */
    public CommentListAdapter(int layoutResId, List<CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        helper.addOnClickListener(R.id.cl_item)
                .setText(R.id.tv_comment_time, item.getEvaluateDate())
                .setText(R.id.tv_comment_content, item.getEvaluateContent())
                .setText(R.id.tv_comment_nick, item.getControlName());
        ImageView ivPortrait = helper.getView(R.id.iv_comment_portrait);
        // The default portrait is used both as the placeholder and as the error image.
        ImageLoaderManager.getInstance().displayImageForCircle(ivPortrait, item.getPicture(), R.mipmap.icon_default_portrait, R.mipmap.icon_default_portrait);
    }
}
