/*
 * Holds four statistics as strings. On read, any value that is null or empty is replaced with "0",
 * so display code needs no null checks. Setters store values unchanged, so the raw field can still
 * hold null.
 */
package com.obvotix.sj.main.mine.bean;

import android.text.TextUtils;

public class StatisticsBean {
    private String cfDataDay;
    private String collectNum;
    private String shareNum;
    private String views;

    public String getCfDataDay() {
        // TextUtils.isEmpty is true for both null and "", so either returns "0", while a single
        // space is returned as is.
        if (TextUtils.isEmpty(cfDataDay))
            return "0";
        return cfDataDay;
    }

    public void setCfDataDay(String cfDataDay) {
        this.cfDataDay = cfDataDay;
    }

    public String getCollectNum() {
        if (TextUtils.isEmpty(collectNum))
            return "0";
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareNum() {
        if (TextUtils.isEmpty(shareNum))
            return "0";
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getViews() {
        if (TextUtils.isEmpty(views))
            return "0";
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
