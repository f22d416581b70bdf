/*
 * Fills record rows from RecordModel2 items in the same way as RecordAdapter1, but without the
 * status.
 */
package com.obvotix.sj.main.expense.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.expense.bean.RecordModel2;

import java.util.List;

public class RecordAdapter2 extends BaseQuickAdapter<RecordModel2, BaseViewHolder> {

    public RecordAdapter2(int layoutResId, List<RecordModel2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel2 item) {
        // Uses the same sign rule: a negative type gives "-" and any other gives "+". setGone with
        // false hides tv_trade_status, so dealStatus is never shown in these rows.
        helper.setText(R.id.tv_title, item.getDetailExplain())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_num, item.getPayIncomeType() < 0 ? "-" + item.getPayIncomeSum() : "+" + item.getPayIncomeSum())
                .setGone(R.id.tv_trade_status,false);

    }
}
