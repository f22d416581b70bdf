/*
 * Holds the single url string from an upload answer, null if absent.
 */
package com.obvotix.sj.main.common.bean;

/**
 * One uploaded file as the upload endpoints answer it: the URL it is served from.
 */
public class UploadPicBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
