/*
 * Carries the fields of a settle-in request as mutable properties: twelve strings and one int
 * flag, each with a plain getter and setter. Nothing is validated, trimmed or derived, so the
 * request holds exactly what callers set.
 */
package com.obvotix.sj.main.send.bean.req;

public class SettleInReq {
    private String cfdataArea;  // 服务城市
    private String cfdataLabel; // 标签
    private String cfdataServerIntroduce;   //服务介绍
    private String imgAr; // 图片地址字符串
    private String labels; //场景
    /**
     * Unlike the commented fields, maintainState, veryCode and veryFlag carry no description here;
     * their meaning comes only from the code that fills them.
     */
    private String maintainState;
    private String nickName;    // 用户昵称
    private String userId;  // 用户ID
    private String userPhone;   //手机号
    private String userPictureUrl;  //用户头像
    private String veryCode;
    /**
     * As a primitive, veryFlag reads 0 when it was never set, while every String field reads null.
     */
    private int veryFlag;
    private String workerId;    //劳务ID

    public String getCfdataArea() {
        return cfdataArea;
    }

    public void setCfdataArea(String cfdataArea) {
        this.cfdataArea = cfdataArea;
    }

    public String getCfdataLabel() {
        return cfdataLabel;
    }

    public void setCfdataLabel(String cfdataLabel) {
        this.cfdataLabel = cfdataLabel;
    }

    public String getCfdataServerIntroduce() {
        return cfdataServerIntroduce;
    }

    public void setCfdataServerIntroduce(String cfdataServerIntroduce) {
        this.cfdataServerIntroduce = cfdataServerIntroduce;
    }

    public String getImgAr() {
        return imgAr;
    }

    /**
     * The images are stored as one string rather than a list, so any joining or splitting happens
     * in the caller.
     */
    public void setImgAr(String imgAr) {
        this.imgAr = imgAr;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getLabels() {
        return labels;
    }

    /**
     * labels and cfdataLabel are separate fields; setting one leaves the other unchanged.
     */
    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getVeryFlag() {
        return veryFlag;
    }

    public void setVeryFlag(int veryFlag) {
        this.veryFlag = veryFlag;
    }

    public String getVeryCode() {
        return veryCode;
    }

    public void setVeryCode(String veryCode) {
        this.veryCode = veryCode;
    }
}
