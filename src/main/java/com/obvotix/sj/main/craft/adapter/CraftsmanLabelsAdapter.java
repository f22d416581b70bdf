/*
 * Inflates one TextView tag per label string for a TagFlowLayout. The first tag and any tag
 * carrying the "&&" marker get the red worker-tag style, all others the blue style, and the marker
 * is stripped before the text is shown.
 */
package com.obvotix.sj.main.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;

/**
 * @类描述：工匠标签适配器
 */
public class CraftsmanLabelsAdapter extends TagAdapter<String, RecyclerView.ViewHolder> {

    private Context mContext;

    public CraftsmanLabelsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String labels) {
        TextView tvLabels = (TextView) LayoutInflater.from(mContext).inflate(R.layout.module_craftsman_labels_tag_item_layout, null,false);
        // Example: for ["维修", "X&&", "a"], positions 0 and 1 are red (first position, then marker)
        // and "a" is blue; any label that itself contains "&&" would also turn red.
        if (position==0||labels.contains("&&")){
            tvLabels.setBackgroundResource(R.drawable.module_craft_bg_worker_tag);
            tvLabels.setTextColor(ContextCompatUtil.getColor(mContext, R.color.color_FF0000));
        }else {
            tvLabels.setBackgroundResource(R.drawable.module_blue_2dp_radius_bg);
            tvLabels.setTextColor(ContextCompatUtil.getColor(mContext, R.color.color_039EE6));
        }
        tvLabels.setText(labels.replace("&&",""));
        return tvLabels;
    }
}
