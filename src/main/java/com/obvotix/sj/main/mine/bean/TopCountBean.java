/*
 * Holds an end time as a string and two integers, shunBeanAmount and topTime, with plain
 * accessors; the ints read 0 and the string null until set.
 */
package com.obvotix.sj.main.mine.bean;

public class TopCountBean {

    /**
     * The end time is kept as raw text, with no date parsing or comparison here.
     */
    private  String topEndTime;
    private  int shunBeanAmount;
    private  int topTime;

    public String getTopEndTime() {
        return topEndTime;
    }

    public void setTopEndTime(String topEndTime) {
        this.topEndTime = topEndTime;
    }

    public int getShunBeanAmount() {
        return shunBeanAmount;
    }

    public void setShunBeanAmount(int shunBeanAmount) {
        this.shunBeanAmount = shunBeanAmount;
    }

    public int getTopTime() {
        return topTime;
    }

    public void setTopTime(int topTime) {
        this.topTime = topTime;
    }
}
