/*
 * Binds rank-rule task rows: a title with the progress text appended when present, a description,
 * an icon resource, and either a finish marker or an action button.
 */
package com.obvotix.sj.main.craft.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.bean.RankRuleTypBean;

import java.util.List;

/**
 * @类描述：排行榜规则类型
 */
public class RankRuleTypeAdapter extends BaseQuickAdapter<RankRuleTypBean, BaseViewHolder> {

    public RankRuleTypeAdapter(int layoutResId, List<RankRuleTypBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankRuleTypBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Empty or null progress leaves the title bare; otherwise title "签到" with progress "(1/3)"
        // shows "签到(1/3)".
        if (TextUtils.isEmpty(item.getProgress())){
            tvTitle.setText(item.getTitle());
        }else {
            tvTitle.setText(item.getTitle()+item.getProgress());
        }

        // setVisible hides with INVISIBLE, so both views keep their space; exactly one of the
        // finish label and the button is shown, and only the button is a click target.
        helper.setText(R.id.tv_describe,item.getDescribe())
                .setImageResource(R.id.iv_icon,item.getIcon())
                .setText(R.id.tv_button,item.getButtonName())
                .setVisible(R.id.tv_finish,item.isFinish())
                .setVisible(R.id.tv_button, !item.isFinish())
                .addOnClickListener(R.id.tv_button);
    }
}
