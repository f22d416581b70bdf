/*
 * Renders a grid of picked photos in which a cell flagged isAdd shows an add icon and every other
 * cell shows its image with a delete icon. Taps are forwarded to the SelectedPhotoListener passed
 * in: add, bigImage, or delete with the cell's position. Every cell is forced square, with its
 * side taken from the screen width.
 */
package com.obvotix.sj.main.send.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.density.DensityUtil;
import com.example.lib_utils.screen.ScreenUtils;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.send.listener.SelectedPhotoListener;

import java.util.List;

public class SelectedPhotoAdapter extends BaseQuickAdapter<PhotoModel, BaseViewHolder> {
    private SelectedPhotoListener selectedPhotoListener;

    public SelectedPhotoAdapter(int layoutResId, @Nullable List<PhotoModel> data, SelectedPhotoListener selectedPhotoListener) {
        super(layoutResId, data);
        this.selectedPhotoListener = selectedPhotoListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoModel item) {
        ImageView iv = holder.getView(R.id.iv);
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        // Both branches set the image's click listener and the delete icon's visibility, because a
        // recycled holder would otherwise keep the other branch's state.
        if (item.isAdd()) {
            iv.setImageResource(R.mipmap.craftsmen_in_icon_add_image);
            iv_delete.setVisibility(View.GONE);
            iv.setOnClickListener(v -> {
                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                selectedPhotoListener.add();
            });
        } else {
            // type 1: local file, otherwise remote url
            ImageLoaderManager.getInstance().displayImageForView(iv, item.getType() == 1
                    ? item.getFilePath() : item.getImageUrl());
            iv_delete.setVisibility(View.VISIBLE);
            iv.setOnClickListener(v -> {
                selectedPhotoListener.bigImage();
            });
        }
        /**
         * 计算宽高
         */
        int width = (ScreenUtils.screenWidth - DensityUtil.dip2px(mContext, 124)) / 3;
        // The side is (screen width − 124dp in px) / 3; for example, a 1080 px screen at density 3
        // gives (1080 − 372) / 3 = 236 px. The cast requires the image's parent in the item layout
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        params.width = width;
        params.height = width;
        iv.setLayoutParams(params);
        iv_delete.setOnClickListener(v -> {
            // The position is read when the tap happens rather than at bind time, so it reflects
            // any inserts or removals made since the bind.
            selectedPhotoListener.delete(holder.getAdapterPosition());
        });
    }
}
