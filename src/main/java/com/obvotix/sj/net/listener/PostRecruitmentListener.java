/*
 * Callback pair that receives the raw BaseResponse on success or an error message.
 */
package com.obvotix.sj.net.listener;

import com.example.lib_net.BaseResponse;

public interface PostRecruitmentListener {
    void postRecruitmentSuccess(BaseResponse response);

    void postRecruitmentError(String msg);
}
