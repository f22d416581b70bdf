/*
 * Binds each comment bean's evaluation date and content into a list row, and registers the whole
 * row (cl_item) as a child click target so taps reach the adapter's item-child click listener.
 */
package com.obvotix.sj.main.craft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CommentListBean;

import java.util.List;

/**
 * @类描述：评价适配器
 */
public class AllCommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    public AllCommentAdapter(List<CommentListBean> data) {
        super(R.layout.module_allcomment_item_list_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        helper.addOnClickListener(R.id.cl_item)
                .setText(R.id.tv_comment_time,item.getEvaluateDate())
                .setText(R.id.tv_comment_content,item.getEvaluateContent());
    }
}
