/*
 * Fills transaction record rows from RecordModel1 items through the list library's view holder.
 */
package com.obvotix.sj.main.expense.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.expense.bean.RecordModel1;

import java.util.List;

/**
 * Shows one record per row with its explanation, time, signed amount and status.
 */
public class RecordAdapter1 extends BaseQuickAdapter<RecordModel1, BaseViewHolder> {
    public RecordAdapter1(int layoutResId, List<RecordModel1> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel1 item) {
        // The sign comes only from payIncomeType: a negative type prefixes "-", and zero or
        // positive prefixes "+". For example, type -1 with sum "20" shows "-20", and type 0 shows
        // "+20".
        helper.setText(R.id.tv_title, item.getDetailExplain())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_num, item.getPayIncomeType() < 0 ? "-" + item.getPayIncomeSum() : "+" + item.getPayIncomeSum())
                .setText(R.id.tv_trade_status, item.getDealStatus());

    }
}
