/*
 * Binds craftsman entries that the user can comment on to rows whose layout the caller chooses.
 * Each row registers its comment and phone clicks, shows the name and service area, loads the
 * portrait and fills a label strip from the comma-separated labels.
 */
package com.obvotix.sj.main.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.CraftsmanLabelsAdapter;
import com.obvotix.sj.main.mine.bean.CommentSendBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentSendAdapter extends BaseQuickAdapter<CommentSendBean, BaseViewHolder> {

    public CommentSendAdapter(int layoutResId, List<CommentSendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSendBean item) {
        helper.addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.iv_telphone)
                .setText(R.id.tv_nick, item.getNickName())
                .setText(R.id.tv_service_area, "服务区域：" + item.getCfdataArea());

        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        // Unlike the other adapters here, no placeholder or error image is passed.
        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getPictureUrl());

        //Tag
        TagFlowLayout flTag = helper.getView(R.id.tf_labels);
        // A fresh label adapter per bind keeps a recycled row from reusing the previous item's
        // adapter.
        CraftsmanLabelsAdapter adapter = new CraftsmanLabelsAdapter(mContext);
        flTag.setAdapter(adapter);
        List<String> cfdataLable = new ArrayList<>();
        // Only the comma-split labels are shown, with no repair or worker-name tags, and update is
        // called only when the label string is non-empty.
        if (!TextUtils.isEmpty(item.getCfdataLabel())) {
            cfdataLable.addAll(Arrays.asList(item.getCfdataLabel().split(",")));
            adapter.update(cfdataLable);
        }

    }
}
