/*
 * Tag adapter for a flow layout that inflates one TextView per special-scene string and shows the
 * string unchanged, with the same styling at every position.
 */
package com.obvotix.sj.main.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;

/**
 * @类描述：特殊场景标签适配器
 */
public class SpecialSceneAdapter extends TagAdapter<String, RecyclerView.ViewHolder> {

    private Context mContext;

    public SpecialSceneAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String specialScene) {
        // Inflating with a null root and attachToRoot false returns an unattached view, which the
        // flow layout then adds itself.
        TextView tvSpecialScene = (TextView) LayoutInflater.from(mContext).inflate(R.layout.module_craftsman_card_special_scene_tag_item_layout, null,false);
        tvSpecialScene.setText(specialScene);
        return tvSpecialScene;
    }
}
