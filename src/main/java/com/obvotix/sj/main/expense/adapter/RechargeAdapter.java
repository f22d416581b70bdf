/*
 * Binds recharge options into list rows and tracks which single row is selected. Each row shows a
 * price and a count taken from a PayNumbBean. A click stores that row's adapter position and
 * redraws every row, so convert marks only the matching row as selected. The caller reads the
 * choice back through getSelectedPosition.
 */
package com.obvotix.sj.main.expense.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.expense.bean.RechargeBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.PayNumbBean, BaseViewHolder> {
    public RechargeAdapter(int layoutResId, List<RechargeBean.PayNumbBean> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private int selectedPosition;
    public void setSelectedPosition(int pos){
        selectedPosition=pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.PayNumbBean item) {
        RelativeLayout rlParent=helper.getView(R.id.rl_parent);
        TextView tvAmount=helper.getView(R.id.tv_amount);
        TextView tvRemake=helper.getView(R.id.tv_remake);
        tvAmount.setText("￥"+item.getPay());
        tvRemake.setText(item.getNum()+"匠豆");
        rlParent.setSelected(selectedPosition==helper.getAdapterPosition());
        tvAmount.setSelected(selectedPosition==helper.getAdapterPosition());
        rlParent.setOnClickListener(v -> {
            selectedPosition=helper.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
