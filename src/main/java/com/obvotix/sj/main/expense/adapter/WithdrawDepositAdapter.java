/*
 * Shows withdrawal amounts as selectable rows, one Integer per row. A click records the row's
 * adapter position and redraws all rows. convert then highlights only that row, reveals its
 * top-left marker and shows a fee remark chosen by the row's position. The caller reads the choice
 * through getSelectedPosition.
 */
package com.obvotix.sj.main.expense.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;

import java.util.List;

public class WithdrawDepositAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public WithdrawDepositAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    /**
     * Defaults to 0, so the first amount is selected until the user clicks another row.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RelativeLayout rlTop=helper.getView(R.id.rl_left_top);
        RelativeLayout rlParent=helper.getView(R.id.rl_parent);
        TextView tvAmount=helper.getView(R.id.tv_amount);
        tvAmount.setText(String.valueOf(item));
        rlParent.setSelected(selectedPosition==helper.getAdapterPosition());
        // Unselected rows use GONE rather than INVISIBLE, so the marker takes no space there.
        rlTop.setVisibility(selectedPosition==helper.getAdapterPosition()?View.VISIBLE:View.GONE);
        tvAmount.setSelected(selectedPosition==helper.getAdapterPosition());
        helper.setText(R.id.tv_remake, getRemark(helper.getAdapterPosition()));
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The remark depends on the row's position, not on its amount. Positions 1 to 5 each return
     * their own fee text, while 0 and any other position fall to the default. Reordering the
     * amount list would pair amounts with different remarks.
     */
    private String getRemark(int position){
        switch (position){
            case 1:
                return "含0.2的手续费";
            case 2:
                return "含0.3的手续费";
            case 3:
                return "含0.6的手续费";
            case 4:
                return "含0.8的手续费";
            case 5:
                return "含1.8的手续费";
            default:
                return "含0.1的手续费";
        }
    }

}
