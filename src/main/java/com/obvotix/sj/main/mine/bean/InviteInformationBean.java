/*
 * Mutable data holder for one job posting: ids, enterprise and contact names, phone, title,
 * introduction, recruitment status and creation time, plus an integer top marker. Every method
 * only reads or writes its own field, so unset strings read null and top reads 0.
 */
package com.obvotix.sj.main.mine.bean;

public class InviteInformationBean {

    /**
     * createTime is kept as raw text, with no date parsing.
     */
    private String createTime;
    private String employmentId;
    private String enterpriseName;
    private String introduction;
    /**
     * recruitStatus is a String, so any status codes arrive as text and are compared as text.
     */
    private String recruitStatus;
    private String title;
    private String employmentPhone;
    private String employmentName;
    /**
     * top is the only int field, and this class gives its values no meaning.
     */
    private int top;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmploymentId() {
        return employmentId;
    }

    public void setEmploymentId(String employmentId) {
        this.employmentId = employmentId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRecruitStatus() {
        return recruitStatus;
    }

    public void setRecruitStatus(String recruitStatus) {
        this.recruitStatus = recruitStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getEmploymentPhone() {
        return employmentPhone;
    }

    public void setEmploymentPhone(String employmentPhone) {
        this.employmentPhone = employmentPhone;
    }

    public String getEmploymentName() {
        return employmentName;
    }

    public void setEmploymentName(String employmentName) {
        this.employmentName = employmentName;
    }
}
