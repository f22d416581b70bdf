/*
 * Lists picker options in the screen item layout, showing each bean's name.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.OptionsPickerSelectBean;

import java.util.List;

public class OptionsPickerAdapter extends BaseQuickAdapter<OptionsPickerSelectBean, BaseViewHolder> {
    public OptionsPickerAdapter(List<OptionsPickerSelectBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionsPickerSelectBean item) {
        // Taps on a row go to the child click listener under the ll_item id.
        helper.addOnClickListener(R.id.ll_item)
                .setText(R.id.tv_worker_name, item.getName());

    }
}
