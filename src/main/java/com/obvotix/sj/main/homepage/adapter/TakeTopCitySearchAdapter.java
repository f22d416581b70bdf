/*
 * Lists city search results as CitySectionBean entries, showing the title of each wrapped city and
 * sending taps on a row to the child click listener.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;

import java.util.List;

public class TakeTopCitySearchAdapter extends BaseQuickAdapter<CitySectionBean, BaseViewHolder> {
    public TakeTopCitySearchAdapter(List<CitySectionBean> data) {
        super(R.layout.module_select_city_search_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySectionBean item) {
        helper.setText(R.id.tv_city, item.t.getTitle())
                .addOnClickListener(R.id.ll_item);
    }
}
