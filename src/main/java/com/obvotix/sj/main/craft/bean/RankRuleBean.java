/*
 * Holds a single int weight, which reads as 0 when it was never set.
 */
package com.obvotix.sj.main.craft.bean;

/**
 * The user's rank rule answer (api/ranking/myRank): the current weight.
 */
public class RankRuleBean {
    private int weight;

    public int getWeight() {
        return weight;
    }
}
