/*
 * Mutable holder for one listing's details. Each field has a getter that returns it as stored and
 * a setter that replaces it, with no checks, conversion or shared state. Fields typed Object hold
 * whatever value the setter is given, so a caller must test the runtime type before casting. Only
 * longitude and latitude are primitives and start at 0.0; every reference field starts null.
 */
package com.obvotix.sj.main.homepage.bean;

public class InviteListDetailBean {

    private String employmentId;
    /**
     * Typed Object, unlike the String id beside it, so a caller must check what it holds before
     * use; it may also be null.
     */
    private Object userId;
    private String title;
    private String introduction;
    private String address;
    private String addressInfo;
    private String workerId;
    private String workerNames;
    /**
     * verifyTime through userPictureUrl are all Object, so nothing here limits what type gets
     * stored.
     */
    private Object verifyTime;
    private Object nickName;
    private Object gender;
    private Object userPictureUrl;

    /**
     * 招工状态
     */
    private String recruitStatus;
    /**
     * The coordinates are primitive doubles, so an unset value reads as 0.0 rather than null and
     * cannot be told apart from a real zero.
     */
    private double longitude;
    private double latitude;
    /**
     * The counters and top are Object, not numeric, so any arithmetic on them needs a cast or
     * parse first.
     */
    private Object shareNum;
    private Object collectNum;
    private Object readNum;
    private Object top;
    /**
     * Distance is kept as text; nothing in this class works it out from longitude and latitude or
     * updates it when they change.
     */
    private String distance;
    /**
     * The phone number is stored exactly as given, with no format check.
     */
    private String phone;
    private Object employmentName;
    /**
     * Object here, while HomeClassifyBean holds navType as a String, so values from the two
     * classes need conversion before they can be compared.
     */
    private Object navType;
    /**
     * The picture URL is held as text with no validation.
     */
    private String projectPictureUrl;

    public String getEmploymentId() {
        return employmentId;
    }

    public void setEmploymentId(String employmentId) {
        this.employmentId = employmentId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerNames() {
        return workerNames;
    }

    public void setWorkerNames(String workerNames) {
        this.workerNames = workerNames;
    }

    public Object getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(Object verifyTime) {
        this.verifyTime = verifyTime;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(Object userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getRecruitStatus() {
        return recruitStatus;
    }

    public void setRecruitStatus(String recruitStatus) {
        this.recruitStatus = recruitStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Object getShareNum() {
        return shareNum;
    }

    public void setShareNum(Object shareNum) {
        this.shareNum = shareNum;
    }

    public Object getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Object collectNum) {
        this.collectNum = collectNum;
    }

    public Object getReadNum() {
        return readNum;
    }

    public void setReadNum(Object readNum) {
        this.readNum = readNum;
    }

    public Object getTop() {
        return top;
    }

    public void setTop(Object top) {
        this.top = top;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getEmploymentName() {
        return employmentName;
    }

    public void setEmploymentName(Object employmentName) {
        this.employmentName = employmentName;
    }

    public Object getNavType() {
        return navType;
    }

    public void setNavType(Object navType) {
        this.navType = navType;
    }

    public String getProjectPictureUrl() {
        return projectPictureUrl;
    }

    public void setProjectPictureUrl(String projectPictureUrl) {
        this.projectPictureUrl = projectPictureUrl;
    }
}
