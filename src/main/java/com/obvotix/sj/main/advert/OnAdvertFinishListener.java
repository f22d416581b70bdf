/*
 * Callback run when a rewarded video from ByteDanceAdvertManager closes.
 */
package com.obvotix.sj.main.advert;

public interface OnAdvertFinishListener {
    void onFinish();
}
