/*
 * Keeps a single rewarded video for the whole process. init requests it, the load and cache
 * callbacks fill mttRewardVideoAd and mIsLoaded, and showAd plays it and reports the close through
 * OnAdvertFinishListener. showAd requires a stored ad, which isCanShowAd tests together with the
 * cache flag. A close drops the ad, so init must run again before the next show.
 */
package com.obvotix.sj.main.advert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.lib_utils.log.LogUtils;
import com.example.ui.BaseActivity;
import com.orhanobut.hawk.Hawk;

/**
 * Process-wide holder for one Pangle rewarded video. The latest BaseActivity passed to getInstance
 * replaces the kept Context, and showAd casts that context to BaseActivity.
 */
public class ByteDanceAdvertManager {

    private static ByteDanceAdvertManager instance;

    /**
     * Holds the first context ever passed, and is replaced later only by BaseActivity instances;
     * showAd casts it to BaseActivity.
     */
    private Context mContext;

    private TTRewardVideoAd mttRewardVideoAd;

    private boolean mIsLoaded;   //广告视频缓存是否加载完成

    private ByteDanceAdvertManager(Context context) {
        this.mContext = context;
    }


    /**
     * The first call creates the instance with whatever context it receives, even a non-activity
     * one. After that, each BaseActivity argument replaces the stored context, and other contexts
     * are ignored.
     */
    public static ByteDanceAdvertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ByteDanceAdvertManager.class) {
                if (instance == null) {
                    instance = new ByteDanceAdvertManager(context);
                }
            }
        }
        if (context instanceof BaseActivity) {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * Each call starts a fresh request. Ad state changes only inside the callbacks, so isCanShowAd
     * keeps its old answer until they fire.
     */
    public void init() {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // userId is read from Hawk and cast to String on every request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_REWARD_CODE_ID_PLACEHOLDER")
                .setUserID((String) Hawk.get("userId"))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//期望视频的播放方向
                .build();


        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed request leaves any earlier ad and flag unchanged.
                LogUtils.e("广告","onError:"+s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Reset because a newly delivered ad is not cached yet; onRewardVideoCached sets
                // it back to true.
                mIsLoaded = false;
                mttRewardVideoAd = ttRewardVideoAd;
                LogUtils.e("广告","onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
                LogUtils.e("广告","onRewardVideoCached");
            }
        });

    }


    /**
     * Precondition: mttRewardVideoAd is non-null, which isCanShowAd checks, and mContext is a
     * BaseActivity. The interaction listener is replaced on every call.
     */
    public void showAd(final OnAdvertFinishListener listener) {
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.e("广告","onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.e("广告","onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.e("广告","onAdClose");
                // onFinish fires on close whether or not onRewardVerify or onSkippedVideo ran, and
                // before the ad is dropped. mIsLoaded stays true, but the null ad makes
                // isCanShowAd false.
                listener.onFinish();
                mttRewardVideoAd = null;
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("广告","onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtils.e("广告","onVideoError");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                LogUtils.e("广告","onRewardVerify:"+s1);
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.e("广告","onSkippedVideo");
            }
        });

        mttRewardVideoAd.showRewardVideoAd((BaseActivity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
    }


    /**
     * After onRewardVideoAdLoad alone this is false, after onRewardVideoCached it is true, and
     * after a close it is false again until the next cached load.
     */
    public boolean isCanShowAd() {
        return mIsLoaded && mttRewardVideoAd != null;
    }
}
