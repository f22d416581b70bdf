/*
 * Holds one transaction record for RecordAdapter1, which shows every field: explanation, time,
 * amount and status. payIncomeSum is kept as text and printed as-is after a sign, so its
 * formatting comes from whoever sets it.
 */
package com.obvotix.sj.main.expense.bean;

public class RecordModel1 {

    private String createTime;
    private String dealStatus;
    private String detailExplain;
    private String payIncomeSum;
    /**
     * Only its sign matters to the adapter: a value below 0 shows the amount with "-", and 0 or
     * above shows it with "+".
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
