// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not rebuilt here: it loads no ad, so no instance of this ever exists.
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {
    void render();

    View getAdView();

    int getECPMLevel();

    int getVideoDuration();

    void setAdEventListener(AdEventListener listener);

    void setMediaListener(MediaEventListener listener);

    void destroy();
}
