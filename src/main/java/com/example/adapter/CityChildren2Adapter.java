/*
 * Binds area entries, the third level under a province and its city, to rows of the shared list
 * layout, showing each name and shading the row by its selection flag.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.ProvinceBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class CityChildren2Adapter extends BaseQuickAdapter<ProvinceBean.CityVosBean.AreaVosBean, BaseViewHolder> {
    public CityChildren2Adapter(List<ProvinceBean.CityVosBean.AreaVosBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean.CityVosBean.AreaVosBean item) {
        // Registering the row container as a child click view lets the owning screen react to taps
        // through the adapter's child click listener.
        helper.addOnClickListener(R.id.ll_item)
                .setText(R.id.tv_worker_name, item.getName());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
