/*
 * PagerAdapter over a prebuilt list of ImageViews. Each page is the view at its position, attached
 * to the container on demand and removed on destroy.
 */
package com.example.lib_widget.viewpager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of XBanner: one ImageView per page (the image list already holds the two copy pages).
 */
public class BannerPageAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private List<ImageView> imageViews;

    public BannerPageAdapter(List<String> imageUrls, List<ImageView> imageViews) {
        this.imageUrls = imageUrls;
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // A view can have only one parent, so it is detached from wherever it still sits before
        // being added; without this, addView would throw IllegalStateException.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed view list is
        // picked up.
        return POSITION_NONE;
    }
}
