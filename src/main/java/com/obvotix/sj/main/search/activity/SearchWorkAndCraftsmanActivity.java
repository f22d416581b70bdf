/*
 * Hosts two swipeable search pages, one per entry of CHANNELS, with a tab strip above them. The
 * pager adapter builds a fragment for each channel, and a CommonNavigator builds one bold title
 * and a line indicator for each position in the same array. ViewPagerHelper then keeps the tabs
 * and the pager in step. The "type" intent extra picks the starting page: 2 opens the second page,
 * and any other value keeps the first.
 */
package com.obvotix.sj.main.search.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_utils.density.DensityUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.indicator.CustomLinePagerIndicator;
import com.example.lib_widget.indicator.CustomScaleTransitionPagerTitleView;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.search.adapter.SearchWorkAndCraftsmanPagerAdapter;
import com.obvotix.sj.main.search.constant.CHANNEL;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @Desc ：找工作、找工人
 */
public class SearchWorkAndCraftsmanActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * The array order sets both the tab order and the page order. Index 0 is FINDWORK and index 1
     * is FINDCRAFTSMAN, and the type == 2 check relies on this.
     */
    private final static CHANNEL[] CHANNELS = new CHANNEL[]{CHANNEL.FINDWORK, CHANNEL.FINDCRAFTSMAN};

    @Autowired(name = "type")
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so anything the base class runs during
        // onCreate already finds the layout in place.
        setContentView(R.layout.activity_search_work_and_craftsman);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("信息搜索");
    }

    @Override
    protected void initView() {
        // This read replaces any value already in the field, defaulting to 0 when the extra is
        // absent.
        type = getIntent().getIntExtra("type", 0);
        mViewPager.setAdapter(new SearchWorkAndCraftsmanPagerAdapter(getSupportFragmentManager(), CHANNELS));
        initMagicIndicator();

    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initData() {

    }


    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width. With every weight at 1.0, the two
        // tabs each take half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // CHANNELS is a static final array that is set at declaration, so the count here
                // is always 2.
                return CHANNELS == null ? 0 : CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomScaleTransitionPagerTitleView titleView = new CustomScaleTransitionPagerTitleView(context);
                titleView.setText(CHANNELS[index].getKey());
                titleView.setTextSize(16);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#FF662A"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so each tab jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomLinePagerIndicator indicator = new CustomLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setLineWidth(DensityUtil.dip2px(context, 30));
                // Separate interpolators for the line's start and end edges make it stretch and
                // then shrink as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The binding happens before the initial setCurrentItem, so the indicator also moves to
        // the second tab when type is 2.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        if (type == 2) {

            mViewPager.setCurrentItem(1);
        }

    }

}
