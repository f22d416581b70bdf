/*
 * Callback pair used by NetUtils.sendMsg: the response on success, a message on failure.
 */
package com.obvotix.sj.net.listener;

import com.example.lib_net.BaseResponse;

public interface SendMsgListener {
    void sendMsgSuccess(BaseResponse response);
    void sendMsgError(String msg);

}
