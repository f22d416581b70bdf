/*
 * Immutable pair of display strings for one award row: both are set once in the constructor and
 * only read afterwards.
 */
package com.obvotix.sj.main.craft.bean;

/**
 * One row of the award table on the rank rule screen, built in code.
 */
public class RankRuleAwardBean {
    private String title1;
    private String title2;

    public RankRuleAwardBean(String title1, String title2) {
        this.title1 = title1;
        this.title2 = title2;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }
}
