/*
 * Holds InviteBean rows in the layout given by the caller and binds no data into them.
 */
package com.obvotix.sj.main.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.main.homepage.bean.InviteBean;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteBean, BaseViewHolder> {
    public InviteAdapter(int layoutResId, List<InviteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean item) {

    }
}
