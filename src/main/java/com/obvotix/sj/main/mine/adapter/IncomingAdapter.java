/*
 * Binds incoming-call records to rows: portrait, time, title, worked status and a source line
 * chosen by callState2. callState2 also decides whether the job info and worked button appear. The
 * two action buttons are enabled only while their status values are 0.
 */
package com.obvotix.sj.main.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CommunityBean;

import java.util.List;

public class IncomingAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {

    public IncomingAdapter(List<CommunityBean> data) {
        super(R.layout.module_communicate_incoming_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);

        // callState2 "2" labels the source as a craftsman card, and any other value as a job
        // message; isServed 0 shows "是否工作" and anything else "已服务".
        helper.setText(R.id.tv_nick, item.getNickName())
                .setText(R.id.tv_communicate_time, item.getCallTime())
                .setText(R.id.tv_invite_info, item.getTitle())
                .setText(R.id.tv_isworked, item.getIsServed() == 0 ? "是否工作" : "已服务")
                .setText(R.id.tv_source, TextUtils.equals("2", item.getCallState2()) ? "来源：匠人名片" : "来源：招工消息");
        // The job info and worked button are visible only when callState2 is "1"; otherwise they
        // are gone.
        helper.setGone(R.id.tv_invite_info, TextUtils.equals("1", item.getCallState2()))
                .setGone(R.id.tv_isworked, TextUtils.equals("1", item.getCallState2()));

        helper.addOnClickListener(R.id.iv_telphone)
                .addOnClickListener(R.id.tv_isworked)
                .addOnClickListener(R.id.tv_isharassed)
                .addOnClickListener(R.id.cl_item);
        ((TextView)helper.getView(R.id.tv_isharassed)).setEnabled(item.getbStatus() == 0);
        ((TextView)helper.getView(R.id.tv_isworked)).setEnabled(item.getIsServed() == 0);
    }
}
