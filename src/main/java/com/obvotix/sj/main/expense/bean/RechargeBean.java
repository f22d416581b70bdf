/*
 * Carries data for a recharge screen: the wallet balance, info lines and two sets of selectable
 * options for different payment channels. PayNumbBean pairs a price with a count and is the row
 * type that RechargeAdapter displays, while rechargeSum holds bare integers. All fields are plain
 * data with no validation, and the lists stay null until set.
 */
package com.obvotix.sj.main.expense.bean;

import java.util.List;

public class RechargeBean {
    private String myWalletAccount;// 钱包剩余金额

    private List<String> rechargeInfo;// 充值信息

    private List<PayNumbBean> payNumb;//支付宝充值的选择项目
    private List<Integer> rechargeSum;//微信充值的选择项目

    public String getMyWalletAccount() {
        return myWalletAccount;
    }

    public void setMyWalletAccount(String myWalletAccount) {
        this.myWalletAccount = myWalletAccount;
    }

    public List<String> getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(List<String> rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public List<PayNumbBean> getPayNumb() {
        return payNumb;
    }

    public void setPayNumb(List<PayNumbBean> payNumb) {
        this.payNumb = payNumb;
    }

    public List<Integer> getRechargeSum() {
        return rechargeSum;
    }

    public void setRechargeSum(List<Integer> rechargeSum) {
        this.rechargeSum = rechargeSum;
    }

    /**
     * RechargeAdapter shows pay after a currency sign and num with a unit suffix; both default to
     * 0.
     */
    public static class PayNumbBean {
        private int pay;
        private int num;

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
