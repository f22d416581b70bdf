/*
 * Adapts an RxJava Observer into two callbacks. A non-null item goes to onSuccess, while a null
 * item or any upstream error goes to onFailure with a message for the user. Error messages come
 * from RxExceptionUtil, and onSubscribe and onComplete are left to subclasses.
 */
package com.example.lib_net.observer;

import com.example.lib_net.rx.RxExceptionUtil;
import com.example.lib_utils.log.LogUtils;

import io.reactivex.Observer;

import java.io.IOException;

/**
 * 说明: 处理结果基类
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onNext(T data) {
        // A null item never reaches onSuccess, and onFailure then gets a null throwable, so
        // implementations must not assume e is set.
        if (data == null) {
            LogUtils.e("NetWork", "onNext_请求失败");
            onFailure(null, "数据为空,显示失败");
        } else {
            try {
                LogUtils.e("NetWork", "onNext_请求成功");
                onSuccess(data);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("NetWork", "onNext_异常："+e.getMessage());
            }
        }
    }

    /**
     * 成功回调
     *
     * @param data
     * @throws IOException
     */
    public abstract void onSuccess(T data) throws IOException;

    @Override
    public void onError(Throwable e) {
        // 大部分异常都在RxExceptionUtil中进行处理
        // 可以在onFailure()中根据相应的异常做对应的处理
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    /**
     * 失败or错误回调
     *
     * @param e       异常信息
     * @param message 错误信息
     */
    public abstract void onFailure(Throwable e, String message);
}
