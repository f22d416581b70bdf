/*
 * Receives an ad view on success, or the slot position on failure or close.
 */
package com.obvotix.sj.main.advert;

import android.view.View;

public interface BannerLoadListener {
    //广告加载成功
    void resultViewSuccess(View view);
    //广告加载失败
    void resultViewError(int index);
    //关闭广告
    void closeView(int index);
}
