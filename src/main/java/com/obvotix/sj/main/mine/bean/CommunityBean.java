/*
 * Mutable data holder for one call or community record. It combines call details, a linked job
 * posting, user profile data and several integer status flags. Its single piece of logic,
 * getItemType, derives a list row type from callState2 on every call, which lets a multi-type
 * adapter choose a layout per record. All other methods only read or write their own field.
 */
package com.obvotix.sj.main.mine.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implementing MultiItemEntity lets a multi-type adapter ask each record for its row type through
 * getItemType().
 */
public class CommunityBean implements MultiItemEntity {
    private String introduction;
    private String employmentId;
    private String dialId;
    private String callHistoryId;
    /**
     * report, status, incomingCallStatus, bStatus and isServed are plain ints; this class defines
     * no meaning for their values, and each reads 0 until set.
     */
    private int report;
    private int status;
    private String title;
    private int incomingCallStatus;
    private String maintainState;
    private String joinId;
    private String pictureUrl;
    private String nickName;
    /**
     * The accessors for this field are named getbStatus and setbStatus, keeping the lower-case b.
     */
    private int bStatus;
    /**
     * callState2 is the only input to getItemType, so changing it changes the type reported on the
     * next call.
     */
    private String callState2;
    private String cfDataArea;
    private String userPhone;
    /**
     * callTime and callLongTime are kept as raw strings, with no parsing or unit handling here.
     */
    private String callTime;
    private String callLongTime;
    private String cfDataLabel;
    /**
     * Matches empUserPhone in CommentSendBean under a different name.
     */
    private String userEmpPhone;
    private int isServed;
    /**
     * recruitStatus is a String here but an Object in CommentSendBean.
     */
    private String recruitStatus;
    private String workerName;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    // callState2 "1" maps to item type 1, anything else to item type 0
    @Override
    public int getItemType() {
        // TextUtils.equals accepts null, so a null callState2 gives type 0 instead of throwing;
        // the match is exact text, so "01" or " 1" also give 0.
        if (TextUtils.equals("1",getCallState2())){
            return  1;
        }else {
            return  0;
        }
    }

    public String getCallHistoryId() {
        return callHistoryId;
    }

    public void setCallHistoryId(String callHistoryId) {
        this.callHistoryId = callHistoryId;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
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

    public String getCfDataLabel() {
        return cfDataLabel;
    }

    public void setCfDataLabel(String cfDataLabel) {
        this.cfDataLabel = cfDataLabel;
    }

    public String getCfDataArea() {
        return cfDataArea;
    }

    public void setCfDataArea(String cfDataArea) {
        this.cfDataArea = cfDataArea;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallLongTime() {
        return callLongTime;
    }

    public void setCallLongTime(String callLongTime) {
        this.callLongTime = callLongTime;
    }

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

    public String getRecruitStatus() {
        return recruitStatus;
    }

    public void setRecruitStatus(String recruitStatus) {
        this.recruitStatus = recruitStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUserEmpPhone() {
        return userEmpPhone;
    }

    public void setUserEmpPhone(String userEmpPhone) {
        this.userEmpPhone = userEmpPhone;
    }

    public String getCallState2() {
        return callState2;
    }

    public void setCallState2(String callState2) {
        this.callState2 = callState2;
    }

    public int getIncomingCallStatus() {
        return incomingCallStatus;
    }

    public void setIncomingCallStatus(int incomingCallStatus) {
        this.incomingCallStatus = incomingCallStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getbStatus() {
        return bStatus;
    }

    public void setbStatus(int bStatus) {
        this.bStatus = bStatus;
    }

    public int getIsServed() {
        return isServed;
    }

    public void setIsServed(int isServed) {
        this.isServed = isServed;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }
}
