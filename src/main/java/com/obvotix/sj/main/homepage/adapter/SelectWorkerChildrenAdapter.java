/*
 * Lists worker sub-categories, setting the row's selected state from the bean on every bind.
 * Recycled rows therefore never keep an earlier row's highlight.
 */
package com.obvotix.sj.main.homepage.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.WorkerCategoryBean;
import com.obvotix.sj.R;

import java.util.List;

public class SelectWorkerChildrenAdapter extends BaseQuickAdapter<WorkerCategoryBean.ChildrenBean, BaseViewHolder> {
    public SelectWorkerChildrenAdapter(List<WorkerCategoryBean.ChildrenBean> data) {
        super(R.layout.module_select_worker_item_children_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCategoryBean.ChildrenBean item) {
        ((LinearLayout) helper.getView(R.id.ll_item)).setSelected(item.isSelect());


        helper.setText(R.id.tab_text, item.getWorkerName());
        // Taps on the row go to the child click listener, which can flip the bean's selection.
        helper.addOnClickListener(R.id.ll_item);
    }
}
