// Stand-in for the imooc lib_image_loader module (com.imooc.lib_image_loader), which is not part of these sources:
// image loading into ImageViews, handed on to Glide.
package com.imooc.lib_image_loader.app;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void displayImageForView(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(commonOptions()).into(imageView);
    }

    /** With rounded corners of radiusDp. */
    public void displayImageForView(ImageView imageView, String url, int radiusDp) {
        int radius = Math.max(1, (int) (radiusDp * imageView.getResources().getDisplayMetrics().density + 0.5f));
        Glide.with(imageView.getContext()).load(url)
                .apply(commonOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    public void displayImageForView(ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(imageView.getContext()).load(url)
                .apply(commonOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /** Cropped to a circle. */
    public void displayImageForCircle(ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(imageView.getContext()).load(url)
                .apply(commonOptions().placeholder(placeholderRes).error(errorRes).circleCrop())
                .into(imageView);
    }

    private static RequestOptions commonOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }
}
