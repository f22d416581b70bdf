/*
 * Read-only detail of one post. Because it is Serializable, every field must be serializable too,
 * and all of them are strings or an int. No serialVersionUID is declared, so changing the fields
 * changes the computed id, and an older serialized copy can then no longer be read back.
 */
package com.obvotix.sj.main.homepage.bean;

import java.io.Serializable;

/**
 * A recruitment post in detail (open/recruit/getRecruitmentDetails); names follow InviteListDetailBean.
 * Serializable because it is handed to the edit screen through ARouter.
 */
public class HomeInviteDetailBean implements Serializable {
    private String employmentId;
    private String userId;
    private String title;
    private String introduction;
    private String address;
    private String workerName;
    private String createTime;
    private String releaseDay;
    private String certificationName;
    private String employmentPhone;
    private String userPictureUrl;
    /**
     * collected is an int whose values are not defined here; it is 0 if absent.
     */
    private int collected;
    /**
     * The coordinates stay strings, so a caller that needs numbers must parse them and handle null
     * or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * Pictures arrive as one string, not a list.
     */
    private String projectPictureUrl;

    public String getEmploymentId() {
        return employmentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReleaseDay() {
        return releaseDay;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public String getEmploymentPhone() {
        return employmentPhone;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public int getCollected() {
        return collected;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProjectPictureUrl() {
        return projectPictureUrl;
    }
}
