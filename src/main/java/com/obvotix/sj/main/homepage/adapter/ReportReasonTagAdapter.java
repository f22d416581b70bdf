/*
 * Makes one TextView tag per child report reason for a FlowLayout, using the context passed in the
 * constructor to inflate each tag.
 */
package com.obvotix.sj.main.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.ReportReasonBean;

public class ReportReasonTagAdapter extends TagAdapter<ReportReasonBean.ChildBean,BaseViewHolder> {
    private Context mContext;

    public ReportReasonTagAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ReportReasonBean.ChildBean item) {
        // Inflating with no parent means the root layout attributes in the tag XML are not applied
        // as layout params. The root view must be a TextView for the cast to work.
        TextView mTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.module_report_reason_tag_item_layout, null, false);
        mTag.setText(item.getTitle());
        return mTag;
    }
}
