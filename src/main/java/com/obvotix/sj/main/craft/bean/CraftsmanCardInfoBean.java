/*
 * Read-only holder for a craftsman card. Every value is a string kept exactly as received, and
 * nothing converts or checks it, so callers must handle null for any field the payload leaves out.
 */
package com.obvotix.sj.main.craft.bean;

import java.util.List;

/**
 * A craftsman's card (open/cfdataInfo); field names are the payload keys and follow
 * MineInformationBean and CraftWorkerBean where the data is the same.
 */
public class CraftsmanCardInfoBean {
    private String userId;
    private String nickName;
    private String userPhone;
    private String userPictureUrl;
    private String workerId;
    private String workerName;
    private String cfdataArea;
    /**
     * The label and its value come as two separate strings; nothing here pairs them or splits
     * them.
     */
    private String cfdataLabel;
    private String cfdataLabelValue;
    private String cfdataServerIntroduce;
    private String maintainState;
    /**
     * days is kept as text, so a caller that counts with it must parse it first.
     */
    private String days;
    /**
     * Null when the payload has no photos; getServicePhoto returns this same list, not a copy.
     */
    private List<String> servicePhoto;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getCfdataArea() {
        return cfdataArea;
    }

    public String getCfdataLabel() {
        return cfdataLabel;
    }

    public String getCfdataLabelValue() {
        return cfdataLabelValue;
    }

    public String getCfdataServerIntroduce() {
        return cfdataServerIntroduce;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public String getDays() {
        return days;
    }

    public List<String> getServicePhoto() {
        return servicePhoto;
    }
}
