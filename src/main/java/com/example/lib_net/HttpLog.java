/*
 * Routes each OkHttp logging-interceptor line to the error log under the tag okhttp.
 */
package com.example.lib_net;

import com.example.lib_utils.log.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLog implements HttpLoggingInterceptor.Logger{
    @Override
    public void log(String s) {
        LogUtils.e("okhttp", s);
    }
}
