/*
 * Binds worker categories to rows of the shared list layout, showing each category's kind text,
 * reporting taps on the row container as child clicks and shading selected rows grey.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class WorkerParentAdapter extends BaseQuickAdapter<WorkerCategoryBean, BaseViewHolder> {
    public WorkerParentAdapter(List<WorkerCategoryBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCategoryBean item) {
        helper.setText(R.id.tv_worker_name, item.getCraftsmanKind()).addOnClickListener(R.id.ll_item);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Both branches set the background because recycled rows keep whatever colour their
        // previous entry left; unselected rows are white.
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
