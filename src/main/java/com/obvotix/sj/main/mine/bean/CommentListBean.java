/*
 * Mutable data holder for one comment entry. It carries two ids, a control value with its display
 * name, a picture reference, the evaluation text and date, a viewed marker and a phone number. No
 * method does more than read or write its field, so unset ints read 0 and unset strings read null.
 */
package com.obvotix.sj.main.mine.bean;

public class CommentListBean {

    /**
     * callHistoryId is an int here, while CommentSendBean and CommunityBean keep it as a String,
     * so copying between them needs conversion.
     */
    private int callHistoryId;
    private int control;
    private String controlName;
    private String picture;
    private String evaluateContent;
    /**
     * The date is kept as raw text, with no parsing or format check.
     */
    private String evaluateDate;
    /**
     * isViewed is an int rather than a boolean, and this class gives its values no meaning.
     */
    private int isViewed;
    private int evaluateId;
    private String userPhone;

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public int getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(int isViewed) {
        this.isViewed = isViewed;
    }

    public int getCallHistoryId() {
        return callHistoryId;
    }

    public void setCallHistoryId(int callHistoryId) {
        this.callHistoryId = callHistoryId;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
