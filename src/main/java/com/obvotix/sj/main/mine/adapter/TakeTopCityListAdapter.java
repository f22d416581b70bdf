/*
 * Binds CitySectionBean entries to a sectioned list. Header entries use the header layout and show
 * their header text. All other entries use the item layout, showing the wrapped object's title,
 * with a row click hook and a selection state taken from isCheck().
 */
package com.obvotix.sj.main.mine.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;

import java.util.List;

/**
 * The first layout passed to super is used for normal rows and the second for section headers; the
 * base adapter picks one per entry.
 */
public class TakeTopCityListAdapter extends BaseSectionQuickAdapter<CitySectionBean, BaseViewHolder> {
    public TakeTopCityListAdapter(List<CitySectionBean> data) {
        super(R.layout.module_mine_take_top_city_list_item_list_layout, R.layout.module_select_city_header_layout, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, CitySectionBean item) {
        // Only the header text is bound, so header rows take no click listener or selection state.
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySectionBean item) {
        helper.setText(R.id.tv_name, item.t.getTitle());
        // Taps on rl_parent are delivered through the adapter's item-child click listener, not the
        // plain item click listener.
        helper.addOnClickListener(R.id.rl_parent);
        // Selection and the tv_hot visibility below both follow isCheck(), so toggling that flag
        // and rebinding updates both together.
        helper.getView(R.id.rl_parent).setSelected(item.isCheck());
        // With the library's setGone, true makes tv_hot visible and false sets it to GONE, so only
        // checked rows show it.
        helper.setGone(R.id.tv_hot,item.isCheck());
    }
}
