// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: an express ad request ends, a moment
// later on the main thread, in the listener's onError; a rewarded video request gets a blank video, loaded and cached, that plays nothing
// when shown and reports a finished, rewarded view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** Pangle's code for "no ad filled". */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "没有广告 (no ad service in this build)";

    private static final TTAdNative NO_AD_NATIVE = new TTAdNative() {
        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            TTRewardVideoAd blank = new TTRewardVideoAd() {
                private RewardAdInteractionListener shown;

                @Override
                public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                    shown = l;
                }

                @Override
                public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
                    // Opens no player screen, unlike Pangle: one main-thread task runs show, video
                    // complete, a verified reward (amount 1, named by the scenes argument) and
                    // close.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        shown.onAdShow();
                        shown.onVideoComplete();
                        shown.onRewardVerify(true, 1, scenes, 0, "");
                        shown.onAdClose();
                    });
                }
            };
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onRewardVideoAdLoad(blank);
                listener.onRewardVideoCached();
            });
        }
    };

    private static final TTAdManager MANAGER = context -> NO_AD_NATIVE;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
