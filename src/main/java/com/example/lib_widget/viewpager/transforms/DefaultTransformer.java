/*
 * Turns ViewPager's horizontal paging into vertical paging by moving each page by the same
 * fraction of its height that the pager has scrolled it sideways.
 */
package com.example.lib_widget.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of VerticalViewPager: cancels the horizontal slide and moves each page
 * vertically instead, so pages slide up and down.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Keeps every page fully opaque at any scroll position.
        view.setAlpha(1);
        // Cancels the pager's own sideways offset: at position 1 the page is shifted left by its
        // width and down by one height, and at -1 it is shifted right and up.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
