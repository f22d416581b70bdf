/*
 * Turns a throwable from a request into a message for the user by testing its type in order. The
 * first matching branch wins, and anything unmatched keeps the unknown-error text followed by the
 * throwable's own message.
 */
package com.example.lib_net.rx;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        String errorMsg = "未知错误\n" + e.getMessage();
        // For example, a SocketTimeoutException gives the network message, and an HttpException
        // with code 404 gives the request-error text followed by 404.
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            errorMsg = "您的网络好像不太给力，请稍后再试~";
        } else if (e instanceof ConnectException) {
            errorMsg = "连接失败" + e.getMessage();
        } else if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            errorMsg = convertStatusCode(ex);
        } else if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            com.jakewharton.retrofit2.adapter.rxjava2.HttpException ex = (com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e;
            errorMsg = convertStatusCode(ex);
        } else if (e instanceof RuntimeException) {
            // Any other unchecked exception shows its own message, which may be null.
            errorMsg = e.getMessage();
        } else if (e instanceof ParseException
                || e instanceof JSONException
                || e instanceof JSONException) {
            errorMsg =  "数据解析错误";
        }
        return errorMsg;
    }

    /**
     * 处理网络错误
     *
     * @param httpException
     * @return
     */
    private static String convertStatusCode(HttpException httpException) {
        return   "请求出错\n"+httpException.code();
    }
    private static String convertStatusCode(com.jakewharton.retrofit2.adapter.rxjava2.HttpException httpException) {
        return   "请求出错\n"+httpException.code();
    }
}
