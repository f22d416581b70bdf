/*
 * Builds one tag view per feedback type for a flow layout. Each view shows the type text, and the
 * icon's selected state follows the item's select flag.
 */
package com.obvotix.sj.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.FeedbackTypeBean;

public class FeedbackTypeAdapter extends TagAdapter<FeedbackTypeBean, BaseViewHolder> {

    /**
     * This holds the context passed to the constructor and is used for inflation in getView.
     */
    private Context mContext;

    public FeedbackTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, FeedbackTypeBean item) {
        // A new view is inflated on every call. With a null root, the layout's root parameters are
        // not applied from the flow layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_feedback_type_tag_item_layout, null, false);
        TextView tvType = view.findViewById(R.id.tv_type);
        ImageView ivType = view.findViewById(R.id.iv_type);
        ivType.setSelected(item.isSelect());
        tvType.setText(item.getType());
        return view;
    }
}
