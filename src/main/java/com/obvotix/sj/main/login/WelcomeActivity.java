/*
 * Decides between intro pages and going straight on. On a first launch it builds a ViewPager whose
 * pages are plain TextViews made from the welcome_pages strings and welcome_page_colors, showing
 * the start button only on the last page. Pressing it stores WELCOME_SHOWN, so later launches call
 * goOn straight from initView. goOn opens the main screen when a token is stored in Hawk,
 * otherwise login, and always finishes this screen.
 */
package com.obvotix.sj.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.ui.BaseActivity;
import com.obvotix.sj.R;
import com.orhanobut.hawk.Hawk;

/**
 * describe :欢迎页: 第一次打开时翻看引导页, 之后(以及崩溃重启时)直接进入登录或首页
 */
public class WelcomeActivity extends BaseActivity {

    /** Hawk 键: 引导页已看过 */
    public static final String WELCOME_SHOWN = "welcome_shown";

    private ViewPager vpWelcome;
    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // When skipping, the pager setup below never runs; setListener still finds tv_start by its
        // own lookup.
        if (Hawk.get(WELCOME_SHOWN, false)) {
            goOn();
            return;
        }
        vpWelcome = findViewById(R.id.vp_welcome);
        tvStart = findViewById(R.id.tv_start);
        String[] pages = getResources().getStringArray(R.array.welcome_pages);
        // Colours are read by page position, so this array needs at least as many entries as
        // welcome_pages.
        int[] colors = getResources().getIntArray(R.array.welcome_page_colors);
        vpWelcome.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is its own key object, as instantiateItem returns the view
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are created as the pager asks for them and removed again in destroyItem,
                // so only nearby pages stay in the container.
                TextView page = new TextView(container.getContext());
                page.setText(pages[position]);
                page.setTextSize(24);
                page.setTextColor(0xFFFFFFFF);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(colors[position]);
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpWelcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // e.g. with 3 pages the button shows only at position 2.
                tvStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the first page shown, so the one-page case is handled
        // here.
        tvStart.setVisibility(pages.length == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            // Stored before leaving, so the pages are not shown again.
            Hawk.put(WELCOME_SHOWN, true);
            goOn();
        });
    }

    @Override
    protected void setStatusBar() {
        hideTitleRootView();
    }

    /** 已登录(存有 token)进首页, 否则去登录 */
    private void goOn() {
        // Written by RegisterActivity on a successful register; null or empty means login.
        String token = Hawk.get("token");
        ARouter.getInstance().build(TextUtils.isEmpty(token) ? "/app/LoginActivity" : "/app/MainActivity").navigation();
        finish();
    }
}
