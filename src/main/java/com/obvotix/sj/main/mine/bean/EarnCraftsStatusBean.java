/*
 * Holds two integer status values, singUp and watched, with plain accessors; each reads 0 until
 * set.
 */
package com.obvotix.sj.main.mine.bean;

public class EarnCraftsStatusBean {

    private int singUp;
    private int watched;

    public int getSingUp() {
        return singUp;
    }

    public void setSingUp(int singUp) {
        this.singUp = singUp;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }
}
