/*
 * Holds a transformer that moves an Observable's subscription work onto the io scheduler and
 * delivers its results on the Android main thread.
 */
package com.example.lib_net.rx;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxHelper {

    /**
     * 请求在io线程执行，结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
