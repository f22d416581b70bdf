/*
 * Shows report reasons grouped by category. Each row holds a title with a full-width colon and a
 * TagFlowLayout of that category's child reasons. A tapped tag's title is passed to the
 * OnTagClickListener given in the constructor.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.ReportReasonBean;

import java.util.List;

public class ReportReasonAdapter extends BaseQuickAdapter<ReportReasonBean, BaseViewHolder> {

    private OnTagClickListener mListener;

    public ReportReasonAdapter(List<ReportReasonBean> data, OnTagClickListener listener) {
        super(R.layout.module_report_reason_item_layout, data);
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportReasonBean item) {
        helper.setText(R.id.tv_report_reason_title, item.getTitle() + "：");
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tf_report_type);
        // Every bind creates a new tag adapter, so a recycled row never keeps the tags of the
        // category it showed before.
        ReportReasonTagAdapter reportReasonTagAdapter = new ReportReasonTagAdapter(mContext);
        tagFlowLayout.setAdapter(reportReasonTagAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The tapped position indexes this row's child list, so the tags must match the
            // children order given to update.
            mListener.onTagClick(item.getChild().get(position).getTitle());
            return false;
        });
        reportReasonTagAdapter.update(item.getChild());
    }

    /**
     * Receives the title of the tapped child reason.
     */
    public interface OnTagClickListener {

        void onTagClick(String title);
    }
}
