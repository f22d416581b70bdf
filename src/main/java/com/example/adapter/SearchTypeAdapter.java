/*
 * Binds search type options to rows of the shared list layout, showing each search name and
 * marking the chosen option with a grey row background.
 */
package com.example.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bean.SearchTypeBean;
import com.example.lib_drawer.R;
import com.example.lib_utils.res.ContextCompatUtil;

import java.util.List;

public class SearchTypeAdapter extends BaseQuickAdapter<SearchTypeBean, BaseViewHolder> {
    public SearchTypeAdapter(List<SearchTypeBean> data) {
        super(R.layout.module_screen_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTypeBean item) {
        // The row container is registered for child clicks, so selection is handled by whoever
        // listens on this adapter, and the shading here only changes when the row is bound again.
        helper.setText(R.id.tv_worker_name, item.getSearchName()).addOnClickListener(R.id.ll_item);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        if (item.isSelect()) {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F2F2F2));
        } else {
            ll_item.setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_FFFFFF));
        }
    }
}
