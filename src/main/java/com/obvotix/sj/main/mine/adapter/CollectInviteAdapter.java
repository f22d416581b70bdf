/*
 * Binds saved job postings to list rows and adds a delete-selection mode shared by all rows. Each
 * row shows its selection icon, the text fields, a recruiting-status badge, the pin markers and a
 * portrait with a default fallback. showDel changes the mode and rebinds every row.
 */
package com.obvotix.sj.main.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.res.ContextCompatUtil;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CollectBean;

import java.util.List;

public class CollectInviteAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    /**
     * Read by convert to show or hide each row's selection icon; it changes only through showDel.
     */
    private boolean showDel;

    public CollectInviteAdapter(List<CollectBean> data) {
        super(R.layout.module_mine_collect_invite_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        helper.setGone(R.id.iv_select, showDel)
                .addOnClickListener(R.id.ll_item);
        ImageView imageView = helper.getView(R.id.iv_select);
        imageView.setSelected(item.isSelect());

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nick, item.getNickName())
                .setText(R.id.tv_describe, item.getIntroduction())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_location, item.getAddress());

        //招工状态
        helper.setText(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? "正在招" : "已招满");
        // Colour and background use the same test as the badge text: status "3" gets the inviting
        // style, and any other value, null included, gets the complete style.
        helper.setTextColor(R.id.tv_invite_status, ContextCompatUtil.getColor(mContext, TextUtils.equals("3", item.getRecruitStatus()) ? R.color.color_17E288 :  R.color.color_EA4410));
        helper.setBackgroundRes(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? R.drawable.module_homepage_bg_invite_status_inviting : R.drawable.module_homepage_bg_invite_status_complete);

        //置顶
        helper.setGone(R.id.iv_stick, item.getTop() == 1)
                .setGone(R.id.tv_set_head_top, item.getTop() == 1);
        // tv_set_head_top is clickable, but the setGone above shows it only for pinned items.
        helper.addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.tv_set_head_top);

        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        // A null or empty URL sets the default head directly and skips the image loader.
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);
        } else {
            ivPortrait.setImageResource(R.mipmap.icon_head_jr);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so each selection icon picks up the new mode.
     */
    public void showDel(boolean isShow) {
        showDel = isShow;
        notifyDataSetChanged();
    }
}
