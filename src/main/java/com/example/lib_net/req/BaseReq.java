package com.example.lib_net.req;

/**
 * 说明: 基类请求
 */
public class BaseReq {
}
