/*
 * Mutable holder for one poster entry: six String fields, each with a plain getter and setter. All
 * are null until set, and none is checked or converted.
 */
package com.obvotix.sj.main.homepage.bean;

public class HomeDynamicBean {

    private String posterId;
    private String posterTitle;
    private String posterNotice;
    private String posterIntroduce;
    /**
     * The picture URL is kept as plain text, with no format check.
     */
    private String posterPictureUrl;
    /**
     * The time is kept as a String, not a date type, so any parsing or formatting is left to the
     * caller.
     */
    private String posterTime;

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterNotice() {
        return posterNotice;
    }

    public void setPosterNotice(String posterNotice) {
        this.posterNotice = posterNotice;
    }

    public String getPosterIntroduce() {
        return posterIntroduce;
    }

    public void setPosterIntroduce(String posterIntroduce) {
        this.posterIntroduce = posterIntroduce;
    }

    public String getPosterPictureUrl() {
        return posterPictureUrl;
    }

    public void setPosterPictureUrl(String posterPictureUrl) {
        this.posterPictureUrl = posterPictureUrl;
    }

    public String getPosterTime() {
        return posterTime;
    }

    public void setPosterTime(String posterTime) {
        this.posterTime = posterTime;
    }
}
