package com.obvotix.sj.main.homepage.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.HomeClassifyBean;

import java.util.List;

/**
 * description ：首页分类列表适配器
 */
public class HomeClassifyAdapter extends BaseQuickAdapter<HomeClassifyBean, BaseViewHolder> {
    /**
     * Categories whose image path contains "b_d_t_p" show a local icon with the title hidden.
     */
    public HomeClassifyAdapter(int layoutResId, List<HomeClassifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassifyBean item) {
        helper.addOnClickListener(R.id.ll_item);
        helper.setText(R.id.tv_title,item.getName());
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // getImg() must not be null here, or contains throws.
        if (item.getImg().contains("b_d_t_p")){
            ivCover.setImageResource(R.mipmap.icon_img);
            helper.setVisible(R.id.tv_title,false);
        }else {
            helper.setVisible(R.id.tv_title,true);
            // The application context keeps the Glide request from being tied to a single
            // activity's lifecycle.
            Glide.with(mContext.getApplicationContext())
                    .load(item.getImg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivCover);
        }

    }
}
