package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.viewpager.adapter.CommonFragmentPageAdapter;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.flyco.tablayout.SlidingTabLayout;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.fragment.CommentListFragment;
import com.obvotix.sj.main.mine.fragment.CommentSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页面
 */
public class CommentManagerActivity extends BaseActivity {


    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("评价管理");
    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    private void initTabLayout() {
        slidingTabLayout.setIndicatorWidth(20);
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.color_F36236));
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.color_F36236));
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_000000));
        slidingTabLayout.setTextsize(12);
        slidingTabLayout.setIndicatorHeight(2);
        // The fragment and the title at the same index form one tab, so the two lists must stay in
        // step.
        CommonFragmentPageAdapter commonFragmentPageAdapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), createFragment(), initTitle());
        viewpager.setAdapter(commonFragmentPageAdapter);

        // Linking comes after setAdapter, because the strip reads its titles from the pager's
        // adapter.
        slidingTabLayout.setViewPager(viewpager);
    }

    private List<Fragment> createFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // The first entry is the tab shown when the page opens.
        fragments.add(CommentSendFragment.newInstance());
        fragments.add(CommentListFragment.newInstance());
        return fragments;
    }

    private String[] initTitle() {
        return new String[]{"我要评价", "评价我的"};
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

}
