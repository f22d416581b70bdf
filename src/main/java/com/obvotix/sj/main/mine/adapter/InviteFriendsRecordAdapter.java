/*
 * Binds invite-record rows whose layout the caller chooses: a 1-based row number, the sign-up
 * time, the phone number and a completion label with a matching colour.
 */
package com.obvotix.sj.main.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.res.ContextCompatUtil;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.InviteFriendsRecordBean;

import java.util.List;

public class InviteFriendsRecordAdapter extends BaseQuickAdapter<InviteFriendsRecordBean, BaseViewHolder> {

    public InviteFriendsRecordAdapter(int layoutResId, List<InviteFriendsRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendsRecordBean item) {
        // The displayed number is the adapter position plus one; e.g. position 0 shows "1".
        helper.setText(R.id.tv_position, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_time, item.getUserCreateTime());
        helper.setText(R.id.tv_phone, item.getUserPhone());
        // cfDataState 1 shows "已完成" in the black-named colour, and any other value shows "未完成" in
        // the orange-named colour.
        helper.setText(R.id.tv_finish_status, item.getCfDataState() == 1 ? "已完成" : "未完成");
        helper.setTextColor(R.id.tv_finish_status, ContextCompatUtil.getColor(mContext, item.getCfDataState() == 1 ? R.color.color_000000 : R.color.color_FF661B));
    }
}
