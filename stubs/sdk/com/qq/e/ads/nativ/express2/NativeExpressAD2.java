// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not rebuilt here: it loads no ad: every loadAd ends, a moment later
// on the main thread, in AdLoadListener.onNoAD.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD2 {

    /** GDT's code for "no ad to show". */
    private static final int NO_AD = 5004;

    private final AdLoadListener mListener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        mListener = listener;
    }

    public void setAdSize(int widthDp, int heightDp) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(NO_AD, "没有广告 (no ad service in this build)")));
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
