/*
 * Binds photo URLs into square cover images sized so three fit across the screen, and registers
 * each cover as a child click target.
 */
package com.obvotix.sj.main.craft.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.screen.ScreenUtils;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;

import java.util.List;

/**
 * @类描述：项目相片适配器
 */
public class ProjectPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProjectPhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        ImageLoaderManager.getInstance().displayImageForView(imageView, item);
        helper.addOnClickListener(R.id.iv_cover);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Six dimen_2 gaps, two more dimen_2 and one dimen_14 are taken from the screen width
        // before dividing by three; with a 1080 px screen, dimen_2 of 4 px and dimen_14 of 28 px,
        // (1080 - 24 - 4 - 4 - 28) / 3 = 340 px.
        int width = (ScreenUtils.screenWidth -mContext.getResources().getDimensionPixelSize(R.dimen.dimen_2)*2*3-mContext.getResources().getDimensionPixelSize(R.dimen.dimen_2)-mContext.getResources().getDimensionPixelSize(R.dimen.dimen_2)-mContext.getResources().getDimensionPixelSize(R.dimen.dimen_14)) / 3;
        // Height equals width, keeping each cell square.
        layoutParams.height = layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }
}
