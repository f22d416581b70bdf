/*
 * Getters only, so the three values stay as received; each is a string and is null if the answer
 * left it out.
 */
package com.obvotix.sj.main.expense.bean;

/**
 * WeChat pay parameters of an order (api/pay/wx); keys as WeChat names them.
 */
public class WxPayInfoBean {
    private String mch_id;
    private String prepay_id;
    private String nonce_str;

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }
}
