/*
 * Binds MessageBean items to rows of the message list: icon with a default portrait, title,
 * content, time, a clickable row container, an unread marker and a divider.
 */
package com.obvotix.sj.main.message.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.app.AppUtils;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.message.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean> data) {
        super(R.layout.module_message_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.addOnClickListener(R.id.cl_item);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderManager.getInstance().displayImageForView(iv_cover, item.getIconUrl(), R.mipmap.icon_default_portrait, R.mipmap.icon_default_portrait);
        helper.setText(R.id.tv_title, item.getMessageTitle())
                .setText(R.id.tv_describe, item.getMessageContent())
                .setText(R.id.tv_time, item.getMessageCreateTime())
                .setGone(R.id.iv_unread, item.getMessageRead() == 2)
                .setGone(R.id.view_diver, helper.getAdapterPosition() != getData().size() - 1);
    }

    @Override
    public long getItemId(int position) {
        // The stable id comes from messageId, a string parsed by AppUtils.parseLong; RecyclerView
        // uses it only when stable ids are enabled.
        return AppUtils.parseLong(getData().get(position).getMessageId());
    }
}
