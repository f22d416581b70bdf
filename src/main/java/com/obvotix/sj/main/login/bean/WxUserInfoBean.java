/*
 * Read-only holder of a WeChat user's openid, unionid, nickname, avatar URL and sex; it has
 * getters only.
 */
package com.obvotix.sj.main.login.bean;

/**
 * The WeChat user info (WeChat's own keys) handed to LoginActivity/WithdrawDepositActivity in
 * EventMsg type 38.
 */
public class WxUserInfoBean {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * A primitive, so it reads 0 when the value was never set.
     */
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
