/*
 * Carries withdrawal data: a balance string, a list of integer amounts of the kind
 * WithdrawDepositAdapter displays, and two int flags. The flags default to 0, and nothing here
 * says what their values mean.
 */
package com.obvotix.sj.main.expense.bean;

import java.util.List;

public class WithdrawBean {
    private String myWalletAccount;
    private List<Integer> withdrawSum;
    private int state;


    private int isSet;


    public String getMyWalletAccount() {
        return myWalletAccount;
    }

    public void setMyWalletAccount(String myWalletAccount) {
        this.myWalletAccount = myWalletAccount;
    }

    public List<Integer> getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(List<Integer> withdrawSum) {
        this.withdrawSum = withdrawSum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }
}
