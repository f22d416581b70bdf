/*
 * Shows a two-tab screen: a ViewPager pages between an IncomingFragment and a DialFragment, and a
 * MagicIndicator strip above it labels and highlights the current page. ButterKnife fills the two
 * view fields in onCreate, and initTabLayout then builds the pager adapter and the navigator and
 * links them with ViewPagerHelper. The tab labels come from the titles field, while the pager
 * adapter gets a separate copy from initTitle. Both arrays must keep the same order and length as
 * the list from createFragment.
 */
package com.obvotix.sj.main.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lib_utils.density.DensityUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.indicator.CustomLinePagerIndicator;
import com.example.lib_widget.indicator.CustomScaleTransitionPagerTitleView;
import com.example.lib_widget.viewpager.adapter.CommonFragmentPageAdapter;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.fragment.DialFragment;
import com.obvotix.sj.main.mine.fragment.IncomingFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @Title: CommunicateRecordActivity
 * @Package com.obvotix.sj.main.mine.activity
 * @Description: 通话记录
 */
public class CommunicateRecordActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    /**
     * Read by the navigator adapter below. Index i labels page i, so "来电" must stay paired with
     * the IncomingFragment at position 0 and "拨打" with the DialFragment at position 1.
     */
    private String[] titles = {"来电", "拨打"};

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate. That way viewpager and
        // mMagicIndicator are already non-null if the base class's onCreate goes on to call
        // initView.
        setContentView(R.layout.activity_communicate_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override

    protected void initData() {

    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("通话记录");
    }

    /**
     * The pager gets its adapter first, then the navigator is built. ViewPagerHelper.bind runs
     * last, so page scrolls and selections move the indicator and recolour the titles.
     */
    private void initTabLayout() {
        CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), createFragment(), initTitle());
        viewpager.setAdapter(adapter);

        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the tabs across the strip's width. Because getTitleWeight returns
        // 1 for every index, the two tabs each take half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields zero tabs rather than a NullPointerException. With the field
                // as declared, the count is 2.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a bold 14sp label, black when idle and orange when selected. The
                // final index is captured by the click listener, so tapping tab 1 calls
                // setCurrentItem(1).
                CustomScaleTransitionPagerTitleView titleView = new CustomScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(14);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#FF662A"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a rounded bar 3dp high and 30dp wide, converted to pixels for
                // the device density. It uses separate interpolators for its start and end, so the
                // two edges move at different rates while sliding between tabs.
                CustomLinePagerIndicator indicator = new CustomLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setLineWidth(DensityUtil.dip2px(context, 30));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, viewpager);
    }

    /**
     * The list order defines the page positions: 0 is incoming and 1 is dial. These must line up
     * with initTitle and the titles field.
     */
    private List<Fragment> createFragment() {
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(IncomingFragment.newInstance());
        listFragment.add(DialFragment.newInstance());
        return listFragment;
    }

    /**
     * Returns a fresh array on each call, with the same labels as the titles field. The pager
     * adapter uses it for its page titles.
     */
    private String[] initTitle() {
        String[] titles = {"来电", "拨打"};
        return titles;
    }
}
