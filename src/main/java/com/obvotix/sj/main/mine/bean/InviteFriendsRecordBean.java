/*
 * One row of invited friends, with phone and registration time as text; cfDataState defaults to 0
 * when absent from the data.
 */
package com.obvotix.sj.main.mine.bean;

/**
 * One invited friend. cfDataState 1: has settled in as a craftsman.
 */
public class InviteFriendsRecordBean {
    private String userPhone;
    private String userCreateTime;
    private int cfDataState;

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public int getCfDataState() {
        return cfDataState;
    }
}
