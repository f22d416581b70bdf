/*
 * Holds one transaction record for RecordAdapter2, with the same fields as RecordModel1. That
 * adapter shows the explanation, time and signed amount but hides the status, so dealStatus is
 * carried here yet not displayed there.
 */
package com.obvotix.sj.main.expense.bean;

public class RecordModel2 {

    private String createTime;
    private String dealStatus;
    private String detailExplain;
    private String payIncomeSum;
    /**
     * Read only for its sign: a negative value puts "-" before payIncomeSum, and zero or positive
     * puts "+".
     */
    private int payIncomeType;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDetailExplain() {
        return detailExplain;
    }

    public void setDetailExplain(String detailExplain) {
        this.detailExplain = detailExplain;
    }

    public String getPayIncomeSum() {
        return payIncomeSum;
    }

    public void setPayIncomeSum(String payIncomeSum) {
        this.payIncomeSum = payIncomeSum;
    }

    public int getPayIncomeType() {
        return payIncomeType;
    }

    public void setPayIncomeType(int payIncomeType) {
        this.payIncomeType = payIncomeType;
    }
}
