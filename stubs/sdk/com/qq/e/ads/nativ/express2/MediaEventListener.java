// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not rebuilt here: it loads no ad.
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
