/*
 * Holds two account values as strings with plain getters and setters; no parsing or checks happen
 * here.
 */
package com.obvotix.sj.main.expense.bean;

public class MyWalletBean {

    private String shunAccount;
    private String redAccount; // 红包

    public String getShunAccount() {
        return shunAccount;
    }

    public void setShunAccount(String shunAccount) {
        this.shunAccount = shunAccount;
    }

    public String getRedAccount() {
        return redAccount;
    }

    public void setRedAccount(String redAccount) {
        this.redAccount = redAccount;
    }
}
