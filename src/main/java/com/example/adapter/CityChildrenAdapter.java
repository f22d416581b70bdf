/*
 * Binds the city entries of a province to rows of the shared list layout, showing each title and
 * shading the row grey when it is selected and white otherwise.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.ProvinceBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class CityChildrenAdapter extends BaseQuickAdapter<ProvinceBean.CityVosBean, BaseViewHolder> {
    public CityChildrenAdapter(List<ProvinceBean.CityVosBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean.CityVosBean item) {
        helper.addOnClickListener(R.id.ll_item)
                .setText(R.id.tv_worker_name, item.getTitle());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Both branches set a colour because rows are recycled, so a row reused from a selected
        // entry would otherwise stay grey.
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
