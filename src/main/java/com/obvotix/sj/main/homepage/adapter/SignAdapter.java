/*
 * Shows daily sign-in cells with the bean count, the day and a signed marker, sizing each cell so
 * four fit across the screen.
 */
package com.obvotix.sj.main.homepage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.screen.ScreenUtils;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.SignListBean;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignListBean, BaseViewHolder> {
    public SignAdapter(List<SignListBean> data) {
        super(R.layout.module_sign_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListBean item) {
        helper.setText(R.id.tv_bean_num, item.getBeanNum())
                .setText(R.id.tv_day, item.getDay());
        ((ImageView) helper.getView(R.id.iv_signed_status)).setSelected(item.isSelect());

        // Removes horizontal margins of dimen_3 on both sides of four cells, plus dimen_60, then
        // splits the rest four ways. If dimen_3 were 9 px and dimen_60 were 180 px on a 1080 px
        // screen, each cell would be (1080 - 72 - 180) / 4 = 207 px.
        int width = (ScreenUtils.screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_3) * 2 * 4 - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_60)) / 4;
        RelativeLayout rlSignItem = helper.getView(R.id.rl_sign_item);
        // The cast works only when the list uses a GridLayoutManager; a grid sizes its cells with
        // these params, and the height is fixed to dimen_95.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rlSignItem.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_95);
        rlSignItem.setLayoutParams(layoutParams);

    }
}
