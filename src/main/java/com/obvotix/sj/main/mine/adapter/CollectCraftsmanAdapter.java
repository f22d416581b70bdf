/*
 * Binds saved craftsman entries to list rows and adds a delete-selection mode that applies to
 * every row. convert fills each row from its bean: the selection icon, a label strip, the
 * portrait, the nickname and the service-area text. showDel switches the mode and rebinds the
 * whole list so every row follows it.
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
import com.obvotix.sj.main.mine.bean.CollectBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectCraftsmanAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    /**
     * When true, every row shows its selection icon; convert reads it on each bind, and it changes
     * only through showDel.
     */
    private boolean showDel;

    public CollectCraftsmanAdapter(List<CollectBean> data) {
        super(R.layout.module_mine_collect_craftsman_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        // In this library, setGone shows the view when the flag is true and sets it to GONE
        // otherwise.
        helper.setGone(R.id.iv_select, showDel)
                .addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.iv_telphone);
        ImageView imageView = helper.getView(R.id.iv_select);
        imageView.setSelected(item.isSelect());
        TagFlowLayout flTag = helper.getView(R.id.tf_labels);
        // A new label adapter is set on every bind, so a recycled row does not keep the previous
        // item's adapter.
        CraftsmanLabelsAdapter adapter = new CraftsmanLabelsAdapter(mContext);
        flTag.setAdapter(adapter);
        // Label order is the repair tag first (only when the maintain state is "1"), then the
        // worker name with "&&" appended, then each comma-split label; e.g. state "1", name "W",
        // labels "a,b" gives [维修, W&&, a, b].
        List<String> cfdataLable = new ArrayList<>();
        if (TextUtils.equals("1", item.getMaintainState())) {
            cfdataLable.add("维修");
        }
        cfdataLable.add(item.getWorkerName() + "&&");
        if (!TextUtils.isEmpty(item.getCfdataLabel())) {
            cfdataLable.addAll(Arrays.asList(item.getCfdataLabel().split(",")));
        }
        adapter.update(cfdataLable);

        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);

        // The distance goes on its own line after the area only when it is non-empty; e.g. area
        // "X" and km "3km" gives "服务区域：X\n3km".
        helper.setText(R.id.tv_nick, item.getNickName())
                .setText(R.id.tv_service_area, "服务区域：" + item.getCfdataArea() + (TextUtils.isEmpty(item.getKm()) ? "" : "\n" + item.getKm()));
        // The pin icon is visible only when top equals 1.
        helper.setGone(R.id.iv_top, item.getTop() == 1);
    }

    public void showDel(boolean isShow) {
        showDel = isShow;
        notifyDataSetChanged();
    }
}
