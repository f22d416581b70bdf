/*
 * Turns one call to initAdvert into one ad request and reports the outcome to the caller's
 * BannerLoadListener, without touching any view itself. The chosen SDK loads a single ad. The
 * matching renderAd overload stores the first ad in a field, attaches callbacks and starts
 * rendering, and the render callbacks then hand over either the view or the position. Success
 * passes only the view, while error and close pass the position, so the caller must map a view
 * back to its slot itself. Each call overwrites the stored ad fields, and isLoad turns true after
 * any render that yields a non-null view.
 */
package com.obvotix.sj.main.advert;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.lib_utils.log.LogUtils;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads one native express banner per call, from the Tencent SDK when isTencent is true and from
 * the Pangle (CSJ) SDK otherwise, and reports the result through a BannerLoadListener keyed by the
 * caller's position.
 */
public class AdvertListManager {

    /**
     * Tencent loader and the last Tencent ad it delivered. The event callbacks read the ad field,
     * not a local, so after a newer load they log and use the newer ad.
     */
    private NativeExpressAD2 mNativeExpressAD2;
    private NativeExpressADData2 mNativeExpressADData2;


    /**
     * Pangle loader and last Pangle ad, both replaced on every Pangle load.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;

    /**
     * Set to true after a successful render from either SDK; nothing in this class clears it
     * except setLoad.
     */
    private boolean isLoad = false;

    /**
     * Returns before any result exists; the listener is called later from SDK callbacks, and the
     * same position is echoed back on error or close.
     */
    public void initAdvert(Context context, boolean isTencent, BannerLoadListener bannerLoadListener, int position) {
        if (isTencent) {
            loadTencentAd(context,bannerLoadListener,position);
        } else {
            loadCSJAd(context,bannerLoadListener,position);
        }
    }

    /**
     * Asks Pangle for exactly one express ad sized 375 by 118. A request error goes straight to
     * resultViewError for this position, with no retry and no switch to Tencent.
     */
    private void loadCSJAd(final Context context,final BannerLoadListener bannerLoadListener,final int position) {
        LogUtils.e("广告","加载穿山甲广告");
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_CODE_ID_PLACEHOLDER")//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(375,118) //期望模板广告view的size
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("广告","穿山甲广告请求失败："+s+",code:"+i);
                bannerLoadListener.resultViewError(position);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtils.e("广告","onNativeExpressAdLoad");
                renderAd(bannerLoadListener,list,position);
            }
        });
    }

    private void loadTencentAd(Context context, final BannerLoadListener bannerLoadListener, final int position) {
        mNativeExpressAD2 = new NativeExpressAD2(context, "TENCENT_POS_ID_PLACEHOLDER", new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                LogUtils.e("广告", "加载成功:" + list.size());
                renderAd(list,bannerLoadListener, position);
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-fill and render failure both end in the same resultViewError call, so the
                // listener cannot tell them apart.
                bannerLoadListener.resultViewError(position);
                LogUtils.e("广告", "没有数据:" + adError.getErrorMsg());
            }
        });
        // Must follow the assignment above, because loadAd configures and starts the loader
        // through the mNativeExpressAD2 field.
        loadAd();
    }

    /**
     * Uses only the first ad of the list. An empty list logs and returns without any listener
     * call, so that position receives neither success nor error.
     */
    private void renderAd( final BannerLoadListener bannerLoadListener, List<TTNativeExpressAd> list, final int position) {
        LogUtils.e("广告","请求穿山甲广告数量:"+list.size());
        if(list.size()>0){
            mTTNativeExpressAd = list.get(0);
            mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    LogUtils.e("广告","穿山甲onAdClicked: "+mTTNativeExpressAd);
                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    LogUtils.e("广告","onRenderFail:"+s);
                    bannerLoadListener.resultViewError(position);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // A null view gives no callback at all. If resultViewSuccess throws, the
                    // exception is caught and resultViewError follows for the same position, so
                    // the listener may see both calls, and isLoad stays false because it is set
                    // after the callback.
                    try {
                        if(view!=null){
                            bannerLoadListener.resultViewSuccess(view);
                            isLoad = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bannerLoadListener.resultViewError(position);
                        LogUtils.e("广告","穿山甲广告异常:"+e.getMessage());
                    }
                }
            });
            // Render results arrive only through the interaction listener set above, so it has to
            // be attached before this call.
            mTTNativeExpressAd.render();
        }
    }

    /**
     * Same first-only rule as the Pangle overload; an empty list produces no listener call.
     */
    private void renderAd(List<NativeExpressADData2> list, final BannerLoadListener bannerLoadListener,final int position) {
        if (list.size() > 0) {
            mNativeExpressADData2 = list.get(0);
            LogUtils.e("广告", "renderAd:   eCPM level = "
                    + mNativeExpressADData2.getECPMLevel() + "  Video duration: "
                    + mNativeExpressADData2.getVideoDuration());
            mNativeExpressADData2.setAdEventListener(new AdEventListener() {

                @Override
                public void onClick() {
                    LogUtils.e("广告", "onClick: " + mNativeExpressADData2);
                }

                @Override
                public void onExposed() {
                    LogUtils.e("广告", "onExposed: " + mNativeExpressADData2);
                }

                @Override
                public void onRenderSuccess() {
                    LogUtils.e("广告", "onRenderSuccess: 腾讯广告加载成功");
                    try {
                        // The view comes from the field, which holds the ad most recently stored
                        // by this instance. A null view means no callback, and an exception is
                        // only printed, with no resultViewError.
                        if(mNativeExpressADData2.getAdView()!=null){
                            bannerLoadListener.resultViewSuccess(mNativeExpressADData2.getAdView());
                            isLoad = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail() {
                    LogUtils.e("广告", "onRenderFail: 腾讯广告加载失败");
                    bannerLoadListener.resultViewError(position);
                }

                @Override
                public void onAdClosed() {
                    LogUtils.e("广告", "onAdClosed: 腾讯广告光笔");
                    // closeView is reached only on the Tencent path; the Pangle interaction
                    // listener in this class has no close callback.
                    bannerLoadListener.closeView(position);
                }

            });
            // Media callbacks only log and affect neither isLoad nor the BannerLoadListener.
            mNativeExpressADData2.setMediaListener(new MediaEventListener() {

                @Override
                public void onVideoCache() {
                    LogUtils.e("广告", "onVideoCache: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoStart() {
                    LogUtils.e("广告", "onVideoStart: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.e("广告", "onVideoResume: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.e("广告", "onVideoPause: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.e("广告", "onVideoComplete: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoError() {
                    LogUtils.e("广告", "onVideoError: " + mNativeExpressADData2);
                }
            });
            // Started after both listeners are attached, so no render or media event is missed.
            mNativeExpressADData2.render();
        }
    }


    /**
     * Configures the loader created in loadTencentAd at 375 by 190, which is taller than the 375
     * by 118 Pangle request, and asks for one ad; the result reaches that loader's AdLoadListener.
     */
    private void loadAd() {
        // 设置广告尺寸
        mNativeExpressAD2.setAdSize(375, 190);


        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 详情页播放时为非静音
                .setMaxVideoDuration(0) // 视频最大时长
                .setMinVideoDuration(0); // 视频最小时长
        mNativeExpressAD2.setVideoOption2(builder.build());

        mNativeExpressAD2.loadAd(1); // 拉取广告，拉取个数1
    }

    /**
     * Acts on the Tencent ad only and does nothing before one has been received.
     */
    private void destroyAd() {
        if (mNativeExpressADData2 != null) {
            LogUtils.e("广告", "destroyAD");
            // 广告不再使用需要销毁时调用
            mNativeExpressADData2.destroy();
        }
    }

    /**
     * True once any render succeeded since construction or since the last setLoad(false).
     */
    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }



}
