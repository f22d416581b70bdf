/*
 * Carries every value of one recruitment post as plain settable fields: title, text, worker,
 * contact, place, picture, SMS code, flags and client info. Every field except status is a String,
 * so unset fields stay null and status stays 0 unless set.
 */
package com.obvotix.sj.net.req;

/**
 * Values of a recruitment post; ApiRequest sends them as query parameters.
 */
public class PostRecruitmentReq {
    private String employmentId;
    private String title;
    private String introduction;
    /**
     * workerId and workerName travel together, as they do in MatchInfoBean and ReleaseCacheBean,
     * where the id field is spelled workId.
     */
    private String workerId;
    private String workerName;
    /**
     * employmentName and employmentPhone are the contact pair that ReleaseCacheBean also caches.
     */
    private String employmentName;
    private String employmentPhone;
    private String address;
    private String addressInfo;
    private String cityArea;
    /**
     * Coordinates as text, as in ReleaseCacheBean; a double from LocationBean must be turned into
     * a string, for example 31.23 becomes "31.23".
     */
    private String latitude;
    private String longitude;
    /**
     * A single String field; no list type is offered for pictures.
     */
    private String projectPictureUrl;
    private String smsCode;
    /**
     * An int, so it reads 0 rather than null when never set.
     */
    private int status;
    /**
     * A String, not a boolean; it is kept exactly as given.
     */
    private String veryFlag;
    /**
     * os and version describe the client. SystemUtil.getAppVersionName gives "" rather than null
     * when the version cannot be read.
     */
    private String os;
    private String version;
    /**
     * Separate from the "token" header that ApiRetrofit's interceptor adds; filling this field has
     * no effect on that header.
     */
    private String token;
    private String userId;

    public String getEmploymentId() {
        return employmentId;
    }

    public void setEmploymentId(String employmentId) {
        this.employmentId = employmentId;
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

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getEmploymentName() {
        return employmentName;
    }

    public void setEmploymentName(String employmentName) {
        this.employmentName = employmentName;
    }

    public String getEmploymentPhone() {
        return employmentPhone;
    }

    public void setEmploymentPhone(String employmentPhone) {
        this.employmentPhone = employmentPhone;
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

    public String getCityArea() {
        return cityArea;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProjectPictureUrl() {
        return projectPictureUrl;
    }

    public void setProjectPictureUrl(String projectPictureUrl) {
        this.projectPictureUrl = projectPictureUrl;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVeryFlag() {
        return veryFlag;
    }

    public void setVeryFlag(String veryFlag) {
        this.veryFlag = veryFlag;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
