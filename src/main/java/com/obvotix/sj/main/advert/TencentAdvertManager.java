/*
 * Loads one native express ad into a FrameLayout supplied by the caller and manages that
 * container's children directly instead of reporting back. Pangle and Tencent results each go
 * through a renderAd overload that empties the container, stores the first ad, attaches callbacks
 * and renders. On render success the container is emptied again and the ad view added. A Pangle
 * request error chains into a Tencent load for the same container, but Tencent no-fill and render
 * failures of either SDK only log. The stored ad fields are overwritten per load, and isLoad
 * records a shown ad until setLoad changes it.
 */
package com.obvotix.sj.main.advert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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

public class TencentAdvertManager {


    /**
     * Tencent loader and its latest ad. The callbacks read the ad field, so after a newer load
     * they act on the newer ad.
     */
    private NativeExpressAD2 mNativeExpressAD2;
    private NativeExpressADData2 mNativeExpressADData2;


    /**
     * Pangle loader and latest Pangle ad, replaced on each Pangle load.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;

    /**
     * True once a rendered view has been added to the container; only setLoad clears it.
     */
    private boolean isLoad = false;

    /**
     * isTencent picks Tencent directly; otherwise Pangle is tried first, with Tencent as the
     * fallback.
     */
    public void initAdvert(Context context, boolean isTencent, FrameLayout rlAdvertContainer) {
        if (isTencent) {
            LogUtils.e2("腾讯广告");
            loadTencentAd(context,rlAdvertContainer);
        } else {
            LogUtils.e2("穿山甲广告");
            loadCSJAd(context,rlAdvertContainer);
        }
    }

    /**
     * Asks Pangle for one ad sized 375 by 118. The parameters are final so the listener can pass
     * the same context and container to the Tencent fallback.
     */
    private void loadCSJAd(final Context context,final FrameLayout flAdvertContainer) {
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
                // If Tencent also has no fill, the container keeps its old children, since neither
                // path has cleared it yet.
                loadTencentAd(context,flAdvertContainer);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtils.e("广告","onNativeExpressAdLoad");
                renderAd(flAdvertContainer,list);
            }
        });
    }

    /**
     * Builds the loader with its callbacks first; loadAd then starts it through the
     * mNativeExpressAD2 field, so these two steps must stay in this order.
     */
    private void loadTencentAd(Context context, final FrameLayout flAdvertContainer) {
        mNativeExpressAD2 = new NativeExpressAD2(context, "TENCENT_POS_ID_PLACEHOLDER", new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                LogUtils.e("广告", "加载成功:" + list.size());
                renderAd(list,flAdvertContainer);
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-fill only logs. No further source is tried, and the container keeps its
                // current children.
                LogUtils.e("广告", "没有数据:" + adError.getErrorMsg());
            }
        });
        loadAd();
    }

    /**
     * An empty list does nothing and keeps the old children. Otherwise the container is cleared at
     * once, before rendering finishes, so a later render failure leaves it empty.
     */
    private void renderAd(FrameLayout rlAdvertContainer, List<TTNativeExpressAd> list) {
        LogUtils.e("广告","请求穿山甲广告数量:"+list.size());
        if(list.size()>0){
            rlAdvertContainer.removeAllViews();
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
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    LogUtils.e("广告","onRenderSuccess_width:"+v+",height:"+v1);
                    try {
                        // Cleared again so the new view ends up as the only child, even if views
                        // were added while rendering.
                        rlAdvertContainer.removeAllViews();
                        if(view!=null){
                            rlAdvertContainer.addView(view);
                            // Read after addView, which gives the view default layout params if it
                            // had none, so getLayoutParams has a value here. Any exception is
                            // logged, and isLoad then stays false.
                            LogUtils.e(view.getLayoutParams().height+"---穿山甲height");
                            isLoad = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("广告","穿山甲广告异常:"+e.getMessage());
                    }
                }
            });
            // Results come only through the listener attached above, so render is called after it.
            mTTNativeExpressAd.render();
        }
    }

    /**
     * Same pattern as the Pangle overload: an empty list leaves the container alone; otherwise it
     * is cleared before rendering.
     */
    private void renderAd(List<NativeExpressADData2> list, final FrameLayout rlAdvertContainer) {
        if (list.size() > 0) {
            rlAdvertContainer.removeAllViews();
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
                        rlAdvertContainer.removeAllViews();
                        // Uses the field's ad view, fetched three times here. A null view leaves
                        // the container empty, because it was cleared just before.
                        if(mNativeExpressADData2.getAdView()!=null){
                            rlAdvertContainer.addView(mNativeExpressADData2.getAdView());
                            LogUtils.e(mNativeExpressADData2.getAdView().getLayoutParams().height+"---腾讯height");
                            isLoad = true;
                        }
                    } catch (Exception e) {
                        // Only printed; isLoad is not set, and the container may already be empty.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail() {
                    // Only logs; the container was already emptied when rendering began.
                    LogUtils.e("广告", "onRenderFail: 腾讯广告加载失败");
                }

                @Override
                public void onAdClosed() {
                    LogUtils.e("广告", "onAdClosed: 腾讯广告光笔");
                    // Empties the container but leaves isLoad unchanged.
                    rlAdvertContainer.removeAllViews();
                }

            });
            // Media callbacks only log and change neither the container nor isLoad.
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
            mNativeExpressADData2.render();
        }
    }


    /**
     * Requests a single ad at 375 by 190, taller than the Pangle request, so the container's
     * content height depends on which SDK filled it.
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
     * True once a view has been added since construction or since the last setLoad(false).
     */
    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }



}
