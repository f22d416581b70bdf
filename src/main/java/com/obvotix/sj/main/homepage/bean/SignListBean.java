/*
 * Mutable row filled through setters. day and beanNum are strings, so any count must be formatted
 * before it is set, and select starts false.
 */
package com.obvotix.sj.main.homepage.bean;

/**
 * One day of the sign-in week on the sign screen, built in code.
 */
public class SignListBean {
    private String day;
    private String beanNum;
    private boolean select;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(String beanNum) {
        this.beanNum = beanNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
