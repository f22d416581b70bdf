/*
 * Checks the text exceptionHandler picks for each kind of failure, which is what the screens show.
 */
package com.example.lib_net.rx;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.junit.Test;
import retrofit2.Response;

/** How a request error becomes the message the screens show (BaseObserver.onError -> onFailure). */
public class RxExceptionUtilTest {

    private static Response<Object> errorResponse(int code) {
        // Builds a retrofit error response; only its status code is read, and the body text plays
        // no part.
        return Response.error(code, ResponseBody.create(MediaType.get("text/plain"), "error"));
    }

    @Test
    public void noNetworkAndTimeoutGiveTheNetworkHint() {
        assertEquals("您的网络好像不太给力，请稍后再试~", RxExceptionUtil.exceptionHandler(new UnknownHostException("h")));
        assertEquals("您的网络好像不太给力，请稍后再试~", RxExceptionUtil.exceptionHandler(new SocketTimeoutException("t")));
    }

    @Test
    public void refusedConnectionNamesTheCause() {
        assertEquals("连接失败refused", RxExceptionUtil.exceptionHandler(new ConnectException("refused")));
    }

    @Test
    public void httpErrorsGiveTheStatusCode() {
        // The retrofit2 HttpException and the RxJava2 adapter's own HttpException must both give
        // the status after a newline.
        assertEquals("请求出错\n404", RxExceptionUtil.exceptionHandler(new retrofit2.HttpException(errorResponse(404))));
        assertEquals("请求出错\n500", RxExceptionUtil.exceptionHandler(
                new com.jakewharton.retrofit2.adapter.rxjava2.HttpException(errorResponse(500))));
    }

    @Test
    public void otherRuntimeErrorsShowTheirOwnMessage() {
        // The bare message with no prefix, unlike the IOException fallback, which is marked
        // unknown.
        assertEquals("boom", RxExceptionUtil.exceptionHandler(new IllegalStateException("boom")));
    }

    @Test
    public void parseErrors() {
        assertEquals("数据解析错误", RxExceptionUtil.exceptionHandler(new JSONException("bad")));
        assertEquals("数据解析错误", RxExceptionUtil.exceptionHandler(new ParseException("bad", 0)));
    }

    @Test
    public void anythingElseIsUnknown() {
        // UnknownHostException, SocketTimeoutException and ConnectException all extend
        // IOException, so this checks that a plain IOException gets none of their texts.
        assertEquals("未知错误\nio", RxExceptionUtil.exceptionHandler(new IOException("io")));
    }
}
