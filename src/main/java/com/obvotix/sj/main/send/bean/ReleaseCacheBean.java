/*
 * Snapshot of a half-filled recruitment form: the worker, introduction, contact person and phone,
 * and the chosen place with its coordinates. Every field is a String with a plain getter and
 * setter, so a form saved while empty comes back as nulls. There is no title or SMS code field, so
 * neither is kept.
 */
package com.obvotix.sj.main.send.bean;

/**
 * The unfinished recruitment form, kept as JSON (Hawk "release_cache") between visits.
 */
public class ReleaseCacheBean {
    /**
     * workId and workerName are separate fields; restoring one without the other leaves them out
     * of step.
     */
    private String workId;
    private String workerName;
    private String introduction;
    private String employmentName;
    private String employmentPhone;
    private String address;
    private String addressInfo;
    private String cityArea;
    /**
     * Stored as text, unlike the doubles in LocationBean, so copying a place in or out means
     * converting, for example 31.23 to "31.23". Parsing a null string back throws.
     */
    private String lat;
    private String lng;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
