/*
 * Binds service photo URLs into square cover images, three per row, registering each cover as a
 * child click target.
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
 * @类描述：服务相片适配器
 */
public class ServicePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServicePhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        ImageLoaderManager.getInstance().displayImageForView(imageView, item);
        helper.addOnClickListener(R.id.iv_cover);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Two dimen_5 and two dimen_10 margins come off the screen width before dividing by three;
        // with a 1080 px screen, dimen_5 of 10 px and dimen_10 of 20 px, (1080 - 20 - 40) / 3 =
        // 340 px.
        int width = (ScreenUtils.screenWidth -mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5)*2-mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10)*2) / 3;
        layoutParams.height = layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }
}
