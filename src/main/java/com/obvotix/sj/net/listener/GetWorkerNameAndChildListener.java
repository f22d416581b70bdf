/*
 * Callback pair for a worker-name-and-child request: a parsed result on success, a message on
 * failure.
 */
package com.obvotix.sj.net.listener;

import com.obvotix.sj.net.res.GetWorkerNameAndChildRes;

public interface GetWorkerNameAndChildListener {
    void getWorkerNameAndChildSuccess(GetWorkerNameAndChildRes res);

    void getWorkerNameAndChildError(String msg);
}
