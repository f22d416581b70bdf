/*
 * Empty data holder with no fields or methods; instances carry nothing.
 */
package com.obvotix.sj.main.homepage.bean;

public class InviteBean {
}
