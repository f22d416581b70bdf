/*
 * Binds MessageDetailBean items to detail rows whose header label depends on the category code
 * given at construction. When content contains the marker string and splits into exactly two
 * parts, the text before it goes in the first content view. The marker plus the text after it goes
 * in a second, lighter view. Otherwise the whole content fills the first view and the second view
 * is hidden. Rows are tappable through ll_item, and the more icon shows only when sysType is set.
 */
package com.obvotix.sj.main.message.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.res.ContextCompatUtil;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.message.bean.MessageDetailBean;

import java.util.List;

public class MessageDetailAdapter extends BaseQuickAdapter<MessageDetailBean, BaseViewHolder> {
    /**
     * Set once in the constructor and never changed, so every row of one adapter shares the same
     * label.
     */
    private int messageType;

    public MessageDetailAdapter(int messageType, @Nullable List<MessageDetailBean> data) {
        super(R.layout.module_message_detail_item_list_layout, data);
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailBean item) {
        helper.setText(R.id.tv_message_type, getMessageType())
                .setText(R.id.tv_time, item.getMessageCreateTime())
                .addOnClickListener(R.id.ll_item);

        if (messageType == 6) {
            helper.setText(R.id.tv_content, item.getMessageContent() + "\n");
        }

        if (!TextUtils.isEmpty(item.getMessageContent())) {
            if (item.getMessageContent().contains("官方回复")) {
                String[] split = item.getMessageContent().split("官方回复");
                // Java's split drops trailing empty parts: content ending with the marker gives
                // one part and falls to the else branch, as does content with the marker twice;
                // content starting with it gives an empty first part and a non-empty second.
                if (split.length == 2) {
                    helper.setText(R.id.tv_content, split[0])
                            .setTextColor(R.id.tv_content, ContextCompatUtil.getColor(mContext, R.color.color_222222));
                    helper.setText(R.id.tv_content2, "官方回复" + split[1])
                            .setTextColor(R.id.tv_content2, ContextCompatUtil.getColor(mContext, R.color.color_898989));
                    helper.setGone(R.id.tv_content2, true);
                } else {
                    helper.setText(R.id.tv_content, item.getMessageContent())
                            .setTextColor(R.id.tv_content, ContextCompatUtil.getColor(mContext, R.color.color_222222));
                    helper.setGone(R.id.tv_content2, false);
                }
            } else {
                helper.setText(R.id.tv_content, item.getMessageContent())
                        .setTextColor(R.id.tv_content, ContextCompatUtil.getColor(mContext, R.color.color_222222));
                helper.setGone(R.id.tv_content2, false);
            }
        } else {
            // Empty or null content takes this branch, and the second content view is hidden.
            helper.setText(R.id.tv_content, item.getMessageContent())
                    .setTextColor(R.id.tv_content, ContextCompatUtil.getColor(mContext, R.color.color_222222));
            helper.setGone(R.id.tv_content2, false);
        }

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderManager.getInstance().displayImageForView(iv_cover, item.getIconUrl());

        //sysType不为空时显示更多图标
        helper.setGone(R.id.iv_message_more, !(item.getSysType() == null));

    }

    /**
     * Maps the category to the header label; code 1 and any code not listed, including 0 from a
     * missing extra, get the default label.
     */
    private String getMessageType() {
        switch (messageType) {
            case 5:
                return "置顶通知";
            case 3:
                return "认证消息";
            case 2:
                return "招工信息";
            case 6:
                return "签到提醒";
            case 4:
                return "入驻通知";
            default:
                return "系统消息";
        }
    }
}
