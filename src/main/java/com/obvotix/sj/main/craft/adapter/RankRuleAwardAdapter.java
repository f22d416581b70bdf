/*
 * Binds each rank-rule award bean's two title strings into tv_title1 and tv_title2 of a
 * caller-supplied row layout; the row registers no click targets.
 */
package com.obvotix.sj.main.craft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.bean.RankRuleAwardBean;

import java.util.List;

/**
 * @类描述：排行榜规则奖励
 */
public class RankRuleAwardAdapter extends BaseQuickAdapter<RankRuleAwardBean, BaseViewHolder> {

    public RankRuleAwardAdapter(int layoutResId, List<RankRuleAwardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankRuleAwardBean item) {
        helper.setText(R.id.tv_title1,item.getTitle1())
                .setText(R.id.tv_title2,item.getTitle2());
    }
}
