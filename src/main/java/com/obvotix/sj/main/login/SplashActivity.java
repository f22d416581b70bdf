/*
 * Shows the splash layout, records the device OS and app version in Hawk, then after SPLASH_MILLIS
 * opens WelcomeActivity and finishes itself. The delayed step runs on the main thread and is
 * removed in onDestroy, so leaving the splash early never navigates afterwards.
 */
package com.obvotix.sj.main.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.ui.BaseActivity;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.SystemUtil;
import com.orhanobut.hawk.Hawk;

/**
 * describe :启动页, 停留片刻后进入欢迎页(由欢迎页决定去登录还是首页)
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before moving on.
     */
    private static final long SPLASH_MILLIS = 1500;

    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 登录接口读取的设备系统与版本号
        Hawk.put("os", "android");
        Hawk.put("version", SystemUtil.getAppVersionName(this));
        mHandler.postDelayed(() -> {
            ARouter.getInstance().build("/app/WelcomeActivity").navigation();
            finish();
        }, SPLASH_MILLIS);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        hideTitleRootView();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation when the activity goes away before the delay ends.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
