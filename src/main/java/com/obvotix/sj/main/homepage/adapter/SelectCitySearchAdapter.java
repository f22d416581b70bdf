/*
 * Lists plain city name strings from a search, and sends taps on a row to the child click listener
 * under the ll_item id.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;

import java.util.List;

public class SelectCitySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectCitySearchAdapter(List<String> data) {
        super(R.layout.module_select_city_search_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_city, item)
                .addOnClickListener(R.id.ll_item);
    }
}
