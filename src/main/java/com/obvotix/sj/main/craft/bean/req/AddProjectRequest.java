/*
 * Mutable carrier for one project form. Every field is a string that starts null, and no setter
 * checks its value, so empty or missing inputs are passed on unchanged.
 */
package com.obvotix.sj.main.craft.bean.req;

/**
 * Values of a project experience to add or update; ApiRequest sends them as query parameters.
 */
public class AddProjectRequest {
    /**
     * projectId starts null; only what the caller puts here separates an add from an update.
     */
    private String projectId;
    private String name;
    private String startTime;
    private String endTime;
    private String details;
    /**
     * All pictures go in one string, unlike the URL list in ProjectExperienceDetailBean, so any
     * joining is up to the caller.
     */
    private String projectPictureUrl;
    private String projectArea;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getProjectPictureUrl() {
        return projectPictureUrl;
    }

    public void setProjectPictureUrl(String projectPictureUrl) {
        this.projectPictureUrl = projectPictureUrl;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
    }
}
