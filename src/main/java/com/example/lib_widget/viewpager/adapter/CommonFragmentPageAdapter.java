/*
 * FragmentPagerAdapter over a fixed list of fragments, with tab titles looked up by the same
 * index.
 */
package com.example.lib_widget.viewpager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragments of a tabbed ViewPager with their tab titles (index-matched).
 */
public class CommonFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public CommonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The one-argument form keeps setUserVisibleHint calls, which lazy-loading fragments rely on.
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only calls this for a position whose fragment is not already in the
        // FragmentManager, so each fragment in the list is added once and then reused.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or an index past its end yields a null title instead of throwing.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
