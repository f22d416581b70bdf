/*
 * Supplies one tag view per SceneLabelBean to a FlowLayout. Each view shows the label name and
 * takes its selected state from the bean, so the shown selection always follows the bean's flag.
 */
package com.obvotix.sj.main.send.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;
import com.obvotix.sj.main.send.bean.SceneLabelBean;

public class SceneLabelAdapter extends TagAdapter<SceneLabelBean, BaseViewHolder> {
    private Context mContext;

    public SceneLabelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, SceneLabelBean sceneLabelBean) {
        // A new view is inflated for every position and no view is reused. Because no parent is
        // passed, layout_ attributes on the XML root are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_craftsman_join_scene_label_tag_item_layout, null, false);
        TextView tv_label_name = view.findViewById(R.id.tv_label_name);
        LinearLayout ll_label_main = view.findViewById(R.id.rl_label);

        tv_label_name.setText(sceneLabelBean.getLabelName());
        // The selected state is set on the container rather than on the text view, so any
        // state-based styling applies to the whole tag.
        ll_label_main.setSelected(sceneLabelBean.isSelected());
        return view;
    }


}
