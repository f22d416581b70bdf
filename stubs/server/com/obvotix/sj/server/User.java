// Stand-in for the app's backend (test code): a user account kept in memory by the server stand-in.
package com.obvotix.sj.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A user of the stand-in. Public fields: endpoints and tests read and change them directly (under the store's lock). */
public class User {
    public final long id;
    public String phone;
    /** As the app sends it (see {@link Store#passwordMatches}). */
    public String password;
    public String nick;
    public String portrait;
    /** "0" unknown, "1" male, "2" female (as WeChat gives sex). */
    public String gender = "0";
    public String city;
    public String wxOpenid;
    public String wxUnionid;
    public String payPassword;
    /** This user's own invite code (shown in the invite link / QR image). */
    public String inviteCode;
    /** Id of the user whose invite code was given at register, or null. */
    public Long invitedBy;
    /** 顺豆 (beans) balance. */
    public int beans;
    /** Wallet balance in yuan. */
    public double balance;
    /** Red-packet balance in yuan. */
    public double redPacket;
    /** Real name once a real-name certificate is accepted (getCertInfo answers it), else null. */
    public String realName;
    /** 1 once settled in as a craftsman (UserInfoBean.cfdataFlag). */
    public int cfdataFlag;
    public final long createTime;
    public long lastLoginTime;
    public String os;
    public String version;
    public String loginLocation;
    public boolean deleted;
    /** Anything else other endpoints keep per user. */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public User(long id, long createTime) {
        this.id = id;
        this.createTime = createTime;
    }

    public String idString() {
        return String.valueOf(id);
    }

    @Override
    public String toString() {
        return "User{" + id + ", " + phone + ", " + nick + "}";
    }
}
