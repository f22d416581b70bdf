/*
 * Read-only row with getters only, so the values stay as the answer gave them; the times are plain
 * strings.
 */
package com.obvotix.sj.main.craft.bean;

import java.util.List;

/**
 * One project experience of a craftsman (api/project/queryMyProject, MineInformationBean.projectVos).
 * examineStatus: 1 passed, -1 rejected, anything else under review.
 */
public class ProjectExperienceBean {
    private String projectId;
    private String name;
    /**
     * Nothing here compares startTime with endTime or checks that the end comes after the start.
     */
    private String startTime;
    private String endTime;
    private String projectArea;
    private String details;
    /**
     * An int field, so it is 0 when never set, and 0 falls in the under-review case of the rule
     * above.
     */
    private int examineStatus;
    private List<String> projectPictureUrls;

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

    public int getExamineStatus() {
        return examineStatus;
    }

    public List<String> getProjectPictureUrls() {
        return projectPictureUrls;
    }
}
