/*
 * Read-only detail holder whose fields mirror ProjectExperienceBean, but the two are separate
 * types, so a payload change has to be made in both.
 */
package com.obvotix.sj.main.craft.bean;

import java.util.List;

/**
 * Answer of api/project/projectInfo: one project experience of a craftsman, the same fields as a
 * row of ProjectExperienceBean; AddProjectExperience fills its form from it.
 */
public class ProjectExperienceDetailBean {
    private String projectId;
    private String name;
    private String startTime;
    private String endTime;
    private String projectArea;
    private String details;
    /**
     * Null when the answer lists no pictures; the getter returns this stored list itself.
     */
    private List<String> projectPictureUrls;
    /**
     * Stays 0 if never set; it uses the same status values as ProjectExperienceBean.
     */
    private int examineStatus;

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public String getDetails() {
        return details;
    }

    public List<String> getProjectPictureUrls() {
        return projectPictureUrls;
    }

    public int getExamineStatus() {
        return examineStatus;
    }
}
