/*
 * Declares an empty type with no fields or methods.
 */
package com.obvotix.sj.main.expense.bean;

public class WithdrawDepositModel {
}
