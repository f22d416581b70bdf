/*
 * Serves a fixed list of ready-made TextViews as ViewPager pages, one per position, and reuses
 * those same view objects instead of creating new ones. A view may still be attached somewhere
 * when its page is requested, so instantiateItem detaches it first. getItemPosition makes every
 * page count as changed, so each notifyDataSetChanged rebuilds all pages.
 */
package com.example.lib_widget.viewpager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of XScrollTextView: one TextView per page (the list already holds the two copy pages).
 */
public class TextPageAdapter extends PagerAdapter {
    private List<String> textContents;
    private List<TextView> textViews;

    public TextPageAdapter(List<String> textContents, List<TextView> textViews) {
        this.textContents = textContents;
        this.textViews = textViews;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem is never asked to read from it.
        return textViews == null ? 0 : textViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView textView = textViews.get(position);
        // A view can have only one parent; adding it while it is still attached elsewhere would
        // throw IllegalStateException.
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and re-adds all current
        // pages.
        return POSITION_NONE;
    }
}
