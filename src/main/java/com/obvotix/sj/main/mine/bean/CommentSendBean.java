/*
 * Mutable data holder that pairs a comment's call reference with the user's identity and profile
 * details, plus a second group of loosely typed fields. The first nine fields are Strings. The
 * rest, from collectType on, are plain Object, so they accept any value, including null, and
 * callers must cast whatever the getters return. Every method only reads or writes its own field.
 */
package com.obvotix.sj.main.mine.bean;

public class CommentSendBean {

    /**
     * Ids are held as Strings here, unlike the int callHistoryId in CommentListBean.
     */
    private String callHistoryId;
    private String userId;
    private String nickName;
    private String userPhone;
    private String pictureUrl;
    /**
     * These two are spelled cfdata with a lower-case d, while CommunityBean uses cfData, so their
     * serialized names differ between the two classes.
     */
    private String cfdataLabel;
    private String cfdataArea;
    private String maintainState;
    private String byl;
    /**
     * From here on, every field is typed Object, so nothing checks whether a value is text, a
     * number or a nested structure.
     */
    private Object collectType;
    private Object collectId;
    /**
     * title is an Object here but a String in CommunityBean and InviteInformationBean, so copying
     * it into those classes needs a cast or toString.
     */
    private Object title;
    /**
     * recruitStatus is an Object here but a String in CommunityBean and InviteInformationBean.
     */
    private Object recruitStatus;
    private Object introduction;
    private Object createTime;
    private Object address;
    /**
     * longitude and latitude are Object as well, so a caller needing numbers must check the actual
     * type before converting.
     */
    private Object longitude;
    private Object latitude;
    /**
     * Named empUserPhone here, while CommunityBean calls the matching field userEmpPhone.
     */
    private Object empUserPhone;
    private Object employmentId;

    public String getCallHistoryId() {
        return callHistoryId;
    }

    public void setCallHistoryId(String callHistoryId) {
        this.callHistoryId = callHistoryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCfdataLabel() {
        return cfdataLabel;
    }

    public void setCfdataLabel(String cfdataLabel) {
        this.cfdataLabel = cfdataLabel;
    }

    public String getCfdataArea() {
        return cfdataArea;
    }

    public void setCfdataArea(String cfdataArea) {
        this.cfdataArea = cfdataArea;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    public String getByl() {
        return byl;
    }

    public void setByl(String byl) {
        this.byl = byl;
    }

    /**
     * Getters from here down return Object, so each caller decides how to cast.
     */
    public Object getCollectType() {
        return collectType;
    }

    public void setCollectType(Object collectType) {
        this.collectType = collectType;
    }

    public Object getCollectId() {
        return collectId;
    }

    public void setCollectId(Object collectId) {
        this.collectId = collectId;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getRecruitStatus() {
        return recruitStatus;
    }

    public void setRecruitStatus(Object recruitStatus) {
        this.recruitStatus = recruitStatus;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getEmpUserPhone() {
        return empUserPhone;
    }

    public void setEmpUserPhone(Object empUserPhone) {
        this.empUserPhone = empUserPhone;
    }

    public Object getEmploymentId() {
        return employmentId;
    }

    public void setEmploymentId(Object employmentId) {
        this.employmentId = employmentId;
    }
}
