/*
 * Plain data holder for two integers, cardFinishment and weight, with plain getters and setters;
 * both read 0 until set.
 */
package com.obvotix.sj.main.mine.bean;

public class CardFinishBean {

    private int cardFinishment;
    private int weight;

    public int getCardFinishment() {
        return cardFinishment;
    }

    public void setCardFinishment(int cardFinishment) {
        this.cardFinishment = cardFinishment;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
