/*
 * Shows the user's saved items in two swipeable tabs, job postings and craftsman cards, and drives
 * an edit mode for them from the title bar's right button. Each tap on the button flips the edit
 * flag and posts COLLECT_EDIT or COLLECT_CANCEL on the default EventBus. The activity in turn
 * listens for COLLECT_NO_DATA and COLLECT_HAVE_DATA to disable or re-enable that button. It
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.viewpager.adapter.CommonFragmentPageAdapter;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.flyco.tablayout.SlidingTabLayout;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.mine.fragment.CollectCraftsmanFragment;
import com.obvotix.sj.main.mine.fragment.CollectInviteFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏页面
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * True while the lists are in edit mode; the button reads "done" then and "edit" otherwise.
     */
    private boolean edit;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("我的收藏");
    }

    @Override
    protected void initView() {
        initTitleRight();
        initTabLayout();
    }

    private void initTabLayout() {
        slidingTabLayout.setIndicatorWidth(20);
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.color_F36236));
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.color_F36236));
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_000000));
        slidingTabLayout.setTextsize(12);
        slidingTabLayout.setIndicatorHeight(2);
        // Fragments and titles are matched by index, so both lists must keep the same order and
        // length.
        CommonFragmentPageAdapter commonFragmentPageAdapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), createFragment(), initTitle());
        viewpager.setAdapter(commonFragmentPageAdapter);
        // Linked after setAdapter, because the tab strip takes its titles from the pager's
        // adapter.
        slidingTabLayout.setViewPager(viewpager);
    }

    private List<Fragment> createFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Index 0, the job postings tab, is the page shown first.
        fragments.add(CollectInviteFragment.newInstance());
        fragments.add(CollectCraftsmanFragment.newInstance());
        return fragments;
    }

    private String[] initTitle() {
        return new String[]{"招工信息", "匠人名片"};
    }

    private void initTitleRight() {
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        // Each tap switches between the two states, and the posted event tells listeners which
        // state was entered.
        mTitleBar.getRightBtn().setOnClickListener(v -> {
            if (!edit) {
                edit = true;
                mTitleBar.getRightBtn().setText("完成");
                mTitleBar.getRightBtn().setTextColor(ContextCompatUtil.getColor(this, R.color.color_FF6E0D));
                EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_EDIT, null));
            } else {
                edit = false;
                mTitleBar.getRightBtn().setText("编辑");
                mTitleBar.getRightBtn().setTextColor(ContextCompatUtil.getColor(this, R.color.color_000000));
                EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_CANCEL, null));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        // Registration happens before super.onCreate and is undone in onDestroy, so the
        // subscription covers the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        int type = msg.getType();
        // With no saved items the button is reset to "edit" in black and disabled, so edit mode
        // can't be entered.
        if (type == EventMsg.COLLECT_NO_DATA) {
            mTitleBar.getRightBtn().setText("编辑");
            mTitleBar.getRightBtn().setEnabled(false);
            mTitleBar.getRightBtn().setTextColor(ContextCompatUtil.getColor(this, R.color.color_000000));
        } else if (type == EventMsg.COLLECT_HAVE_DATA) {
            // When items exist the flag is cleared and the button enabled, so the next tap starts
            // edit mode.
            edit = false;
            mTitleBar.getRightBtn().setText("编辑");
            mTitleBar.getRightBtn().setEnabled(true);
            mTitleBar.getRightBtn().setTextColor(ContextCompatUtil.getColor(this, R.color.color_000000));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
