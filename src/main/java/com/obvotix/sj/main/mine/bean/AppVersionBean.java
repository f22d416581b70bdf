/*
 * Read-only holder: with no setters or constructor, its fields keep 0 and null unless set by
 * reflection, as a JSON parser does.
 */
package com.obvotix.sj.main.mine.bean;

/**
 * Answer of open/statistics/getNewVersion: the newest version and where to download it.
 */
public class AppVersionBean {

    private int versionCode;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
