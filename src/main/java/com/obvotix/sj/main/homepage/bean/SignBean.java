/*
 * Mutable holder for sign-in data, where each field has a plain getter and setter with no checks
 * or derived values.
 */
package com.obvotix.sj.main.homepage.bean;

import java.util.List;

public class SignBean {

    /**
     * 签到天数
     */
    private int singDayNum;
    /**
     * 总共获得盾数
     */
    private double shunAccount;
    /**
     * 签到状态
     */
    private int singStatus;
    /**
     * The setter keeps the given list reference and the getter returns it, so changes made to that
     * list are seen through both.
     */
    private List<Double> list;
    /**
     * An int, not a boolean; it and singStatus both read 0 when unset, and nothing here links the
     * two.
     */
    private int isSignIn;

    public int getSingDayNum() {
        return singDayNum;
    }

    public void setSingDayNum(int singDayNum) {
        this.singDayNum = singDayNum;
    }

    public double getShunAccount() {
        return shunAccount;
    }

    public void setShunAccount(double shunAccount) {
        this.shunAccount = shunAccount;
    }

    public int getSingStatus() {
        return singStatus;
    }

    public void setSingStatus(int singStatus) {
        this.singStatus = singStatus;
    }

    public List<Double> getList() {
        return list;
    }

    public void setList(List<Double> list) {
        this.list = list;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }
}
