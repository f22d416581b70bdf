/*
 * Binds the list of cities chosen for pinning, where one entry can be an "add more" placeholder.
 * Each row shows the add button, the name and the delete button depending on the entry's id,
 * whether it carries a city, and the current list size.
 */
package com.obvotix.sj.main.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.ProvinceBean;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;

import java.util.List;

public class TakeTopCityAdapter extends BaseQuickAdapter<CitySectionBean, BaseViewHolder> {

    public TakeTopCityAdapter(int layoutResId, List<CitySectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySectionBean item) {
        // t is the section's city payload; rows without one show neither name nor delete button.
        ProvinceBean.CityVosBean city = item.t;

        // Add-more shows only for the id -1 entry while the list, placeholder included, holds
        // fewer than 4 entries; e.g. 3 entries show it and 4 hide it.
        helper.addOnClickListener(R.id.tv_add_more)
                .addOnClickListener(R.id.iv_delete);
        // id -1 marks the "add more" placeholder entry
        helper.setGone(R.id.tv_add_more, item.getId() == -1 && getData().size() < 4)
                .setGone(R.id.tv_name, city != null)
                .setGone(R.id.iv_delete, city != null);
        if (city != null) {
            // Province entries show the province name instead of the city title.
            helper.setText(R.id.tv_name, item.isProvince() ? item.getProvinceName() : city.getTitle());
        }
    }
}
