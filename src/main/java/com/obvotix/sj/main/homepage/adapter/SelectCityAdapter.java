/*
 * Shows cities grouped under letter headers. Header beans use the header layout and their header
 * text, and child beans use the child layout and the title of their wrapped city.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;

import java.util.List;

/**
 * description: 城市选择
 */


public class SelectCityAdapter extends BaseSectionQuickAdapter<CitySectionBean, BaseViewHolder> {
    public SelectCityAdapter(List<CitySectionBean> data) {
        super(R.layout.module_select_city_children_layout, R.layout.module_select_city_header_layout, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CitySectionBean item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySectionBean item) {
        // Only child rows register the click, so tapping a header raises no child click event.
        helper.setText(R.id.tv_children, item.t.getTitle());
        helper.addOnClickListener(R.id.tv_children);
    }
}
