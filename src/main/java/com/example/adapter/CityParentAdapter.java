/*
 * Binds provinces to rows of the shared list layout: each row shows the title, reports taps on its
 * container as a child click, and is shaded by the selection flag.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.ProvinceBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class CityParentAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {
    public CityParentAdapter(List<ProvinceBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        helper.setText(R.id.tv_worker_name, item.getTitle()).addOnClickListener(R.id.ll_item);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Selected rows get color_F2F2F2 and the rest color_FFFFFF; setting both keeps recycled
        // rows from holding an old shade.
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
