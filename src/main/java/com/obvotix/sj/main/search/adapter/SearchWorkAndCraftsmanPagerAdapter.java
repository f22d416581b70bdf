/*
 * Builds the fragment for each page from the channel array it is given, creating one fragment type
 * per channel value. It also reports the page count as the array length, or 0 when the array is
 * null.
 */
package com.obvotix.sj.main.search.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvotix.sj.main.search.constant.CHANNEL;
import com.obvotix.sj.main.search.fragment.FindCraftsmanFragment;
import com.obvotix.sj.main.search.fragment.FindWorkFragment;

public class SearchWorkAndCraftsmanPagerAdapter extends FragmentPagerAdapter {
    private CHANNEL[] mList;

    public SearchWorkAndCraftsmanPagerAdapter(FragmentManager fm, CHANNEL[] list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Channel value 1 yields FindWorkFragment and value 2 yields FindCraftsmanFragment. Any
        // other value falls to the empty default and returns null.
        switch (mList[position].getValue()) {
            case 1:
                fragment = FindWorkFragment.newInstance();
                break;
            case 2:
                fragment = FindCraftsmanFragment.newInstance();
                break;
            default:
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null array means zero pages, so getItem is never asked for a position.
        return mList == null ? 0 : mList.length;
    }

}
