/*
 * Generic response envelope with read-only code, msg and data, where T is the payload type.
 */
package com.example.lib_net;

/**
 * 接口返回的统一结构 {code, msg, data}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
