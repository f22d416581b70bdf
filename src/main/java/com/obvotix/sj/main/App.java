/*
 * Sets up the process-wide services once, when the application is created: Hawk storage, ARouter
 * routing and the crash handler. The activities' ARouter injection depends on ARouter being
 * initialised here first.
 */
package com.obvotix.sj.main;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvotix.sj.main.cash.AppExceptionHandler;
import com.orhanobut.hawk.Hawk;

/**
 * describe :应用入口: 本地存储(Hawk)、路由(ARouter)与崩溃处理
 * 网络地址是字符串资源 base_url, 由 ApiRetrofit 读取
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        ARouter.init(this);
        AppExceptionHandler.getInstance().init(this);
    }
}
