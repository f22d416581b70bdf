/*
 * Binds the worker entries inside a worker category to rows of the shared list layout, showing
 * each worker name and shading the row by its selection flag.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class WorkerChildrenAdapter extends BaseQuickAdapter<WorkerCategoryBean.ChildrenBean, BaseViewHolder> {
    public WorkerChildrenAdapter(List<WorkerCategoryBean.ChildrenBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCategoryBean.ChildrenBean item) {
        helper.addOnClickListener(R.id.ll_item)
                .setText(R.id.tv_worker_name, item.getWorkerName());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // The flag is read only when the row is bound, so changing it needs an adapter refresh
        // before the colour follows.
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
